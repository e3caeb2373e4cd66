/*
 * Extends the state-saving pager adapter so that each fragment made for a page is recorded under
 * its position and removed when that page is destroyed, letting callers reach the live fragments
 * through registeredFragments. The behavior flag passed to the superclass resumes only the
 * fragment of the current page.
 */
package com.common.core.fragments

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A [FragmentStatePagerAdapter] that keeps track of the fragments
 * currently instantiated, keyed by their position.
 */
abstract class BaseFragmentPagerAdapter(fm: FragmentManager)
    : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val registeredFragmentsLazy = lazy {
        SparseArray<Fragment>(5)
    }

    /**
     * fragmentMap and registeredFragments delegate to the same lazy, so both expose one shared
     * SparseArray created on first access; what instantiateItem and destroyItem write here is what
     * callers read.
     */
    private val fragmentMap: SparseArray<Fragment> by registeredFragmentsLazy

    val registeredFragments: SparseArray<Fragment> by registeredFragmentsLazy

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragmentMap.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentMap.put(position, fragment)
        return fragment
    }

}
