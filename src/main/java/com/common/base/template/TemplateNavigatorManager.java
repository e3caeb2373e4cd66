/*
 * Keeps fixed template category navigators in three static lists and answers lookups on them: a
 * tab index or navigator matching a primary or secondary id or type, and layout choices per type
 * such as column count, staggered layout and tertiary category visibility. Each lookup compares
 * the argument with both the id and the type field, so callers may pass either. Index lookups fall
 * back to 0 and navigator lookups to null when nothing matches.
 */
package com.common.base.template;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All members are static, so every caller shares the same lists and navigator instances.
 */
public class TemplateNavigatorManager {
    // 二级分类ID
    public static final String SECOND_CATEGORY_ID_ALL       = "269,316,4,271,7,6"; // 全部
    /**
     * These six ids appear, in this order, inside SECOND_CATEGORY_ID_ALL; a new category must be
     * added in both places.
     */
    public static final String SECOND_CATEGORY_ID_H5        = "269";
    public static final String SECOND_CATEGORY_ID_PAIBAN    = "316";
    public static final String SECOND_CATEGORY_ID_POSTER    = "4";
    public static final String SECOND_CATEGORY_ID_VIDEO     = "271";
    public static final String SECOND_CATEGORY_ID_DIANSHANG = "7";
    public static final String SECOND_CATEGORY_ID_WECHAT    = "6";
    // 二级分类类型
    public static final String SECONDARY_TYPE_FEATURED      = "featured";
    /**
     * Each value equals a secondary type passed as a literal to a navigator below; the layout
     * checks compare against these constants, so both must change together.
     */
    public static final String SECONDARY_TYPE_H5            = "H5";
    public static final String SECONDARY_TYPE_PAIBAN        = "danye";
    public static final String SECONDARY_TYPE_POSTER        = "haibao";
    public static final String SECONDARY_TYPE_VIDEO         = "video";
    public static final String SECONDARY_TYPE_DIANSHANG     = "dianshangsucai";
    public static final String SECONDARY_TYPE_WEIXIN        = "weixinsucai";
    /**
     * The same navigator instances sit in several lists, so a setter on one changes it in every
     * list; the static block filling them must stay below the navigator fields, since Java runs
     * static initializers in source order.
     */
    private static final List<TemplateNavigator> featuredNavigators   = new ArrayList<>();
    private static final List<TemplateNavigator> noFeaturedNavigators = new ArrayList<>();
    private static final List<TemplateNavigator> allNavigators        = new ArrayList<>();
    // 全部
    public static final TemplateNavigator allNavigator        = new TemplateNavigator(
		    "全部",
		    "0",
		    "",
		    SECOND_CATEGORY_ID_ALL,
		    ""
    );
    // 精选二级分类
    private static final TemplateNavigator featureNavigator   = new TemplateNavigator(
		    "精选",
		    "0",
		    "featuredf",
		    "0",
		    "featured"
    );
    // H5二级分类
    private static final TemplateNavigator h5Navigator        = new TemplateNavigator(
		    "H5",
		    "0",
		    "H5f",
		    SECOND_CATEGORY_ID_H5,
		    "H5"
    );
    // 排版二级分类
    private static final TemplateNavigator paibanNavigator    = new TemplateNavigator(
		    "排版",
		    "0",
		    "tuwendanye",
		    SECOND_CATEGORY_ID_PAIBAN,
		    "danye"
    );
    // 海报二级分类
    private static final TemplateNavigator posterNavigator    = new TemplateNavigator(
		    "海报",
		    "0",
		    "haibaof",
		    SECOND_CATEGORY_ID_POSTER,
		    "haibao"
    );
    // 视频二级分类
    private static final TemplateNavigator videoNavigator     = new TemplateNavigator(
		    "视频",
		    "0",
		    "videof",
		    SECOND_CATEGORY_ID_VIDEO,
		    "video"
    );
    // 电商素材二级分类
    private static final TemplateNavigator dianshangNavigator = new TemplateNavigator(
		    "电商素材",
		    "0",
		    "dianshangsucaif",
		    SECOND_CATEGORY_ID_DIANSHANG,
		    "dianshangsucai"
    );
    // 微信素材二级分类
    private static final TemplateNavigator weixinNavigator    = new TemplateNavigator(
		    "微信素材",
		    "0",
		    "weixinsucaif",
		    SECOND_CATEGORY_ID_WECHAT,
		    "weixinsucai"
    );

    static {
        // 初始化精选分类
        featuredNavigators.add(featureNavigator);
        // 初始化H5 海报 视频 电商 微信 排版
        featuredNavigators.add(h5Navigator);
        // Featured order: featureNavigator at 0, then h5, poster, video, dianshang, weixin, with
        // paiban last at index 6.
        featuredNavigators.add(posterNavigator);
        featuredNavigators.add(videoNavigator);
        featuredNavigators.add(dianshangNavigator);
        featuredNavigators.add(weixinNavigator);
        featuredNavigators.add(paibanNavigator);
        // 初始化 H5 海报 视频 电商 微信

        noFeaturedNavigators.add(h5Navigator);
        // No paiban entry and no leading tab here, so h5Navigator sits at index 0.
        noFeaturedNavigators.add(posterNavigator);
        noFeaturedNavigators.add(videoNavigator);
        noFeaturedNavigators.add(dianshangNavigator);
        noFeaturedNavigators.add(weixinNavigator);

        // 初始化 全部  H5 海报 视频 电商 微信 排版
        allNavigators.add(allNavigator);
        // allNavigator at 0, then the six categories in the featured list's order.
        allNavigators.add(h5Navigator);
        allNavigators.add(posterNavigator);
        allNavigators.add(videoNavigator);
        allNavigators.add(dianshangNavigator);
        allNavigators.add(weixinNavigator);
        allNavigators.add(paibanNavigator);
    }

    /**
     * 获取全部分类中所在的下标
     *
     * @param primaryCategoryType   一级分类ID或类型
     * @param secondaryCategoryType 二级分类ID或类型
     * @return position
     */
    public static int getAllFeaturedIndexOf(String primaryCategoryType,
                                            String secondaryCategoryType) {
        List<TemplateNavigator> navigators = getAllNavigators();
        for (int i = 0; i < navigators.size(); i++) {
            TemplateNavigator navigator = navigators.get(i);
            // The first navigator matching on any of its four fields wins. Every primary id is
            // "0", so a primary argument of "0" always returns 0. Example: ("haibaof", null) fails
            // all four checks on allNavigator and h5Navigator, then matches posterNavigator's
            // primary type, giving 2. Null arguments simply compare false.
            if (String.valueOf(navigator.getPrimaryCategoryId()).equals(primaryCategoryType) ||
		            navigator.getPrimaryCategoryType().equals(primaryCategoryType) ||
		            String.valueOf(navigator.getSecondaryCategoryId()).equals(secondaryCategoryType) ||
		            navigator.getSecondaryCategoryType().equals(secondaryCategoryType)) {
                return i;
            }
        }

        // A miss returns 0, the allNavigator tab.
        return 0;
    }

    /**
     * 返回全部分类导航
     */
    public static List<TemplateNavigator> getAllNavigators() {
        // Read-only view: add or remove throws UnsupportedOperationException, but the navigators
        // inside can still be changed through their setters.
        return Collections.unmodifiableList(allNavigators);
    }

    /**
     * 获取加载数据的列数
     *
     * @param secondaryCategoryType 二级分类
     * @return 列数
     */
    public static int getColumns(String secondaryCategoryType) {
        int columns;
        // Only weixinsucai and dianshangsucai get 2 columns; any other value, null included, gets
        // 3.
        if (SECONDARY_TYPE_WEIXIN.equals(secondaryCategoryType) || SECONDARY_TYPE_DIANSHANG.equals(secondaryCategoryType)) {
            columns = 2;
        } else {
            columns = 3;
        }
        return columns;
    }

    /**
     * 返回精选分类导航
     */
    public static List<TemplateNavigator> getFeaturedNavigators() {
        return Collections.unmodifiableList(featuredNavigators);
    }

    /**
     * 根据一级分类找到分类导航
     *
     * @param primaryCategoryType 一级分类ID或类型
     * @return 模板分类导航
     */
    public static TemplateNavigator getNavigatorByPrimaryCategory(String primaryCategoryType) {
        // Scans the featured list, so "0" returns featureNavigator, which is first while every
        // primary id is "0"; "haibaof" returns posterNavigator; "" returns null because
        // allNavigator is not in this list.
        List<TemplateNavigator> navigators = getFeaturedNavigators();
        for (TemplateNavigator navigator : navigators) {
            if (String.valueOf(navigator.getPrimaryCategoryId()).equals(primaryCategoryType) ||
		            navigator.getPrimaryCategoryType().equals(primaryCategoryType)) {
                return navigator;
            }
        }

        return null;
    }

    /**
     * 根据二级分类找到分类导航
     *
     * @param secondaryCategoryType 二级分类ID或类型
     * @return 模板分类导航
     */
    public static TemplateNavigator getNavigatorBySecondaryCategory(String secondaryCategoryType) {
        // Example: "316" or "danye" returns paibanNavigator; SECOND_CATEGORY_ID_ALL returns null
        // because allNavigator is not in the featured list.
        List<TemplateNavigator> navigators = getFeaturedNavigators();
        for (TemplateNavigator navigator : navigators) {
            if (String.valueOf(navigator.getSecondaryCategoryId()).equals(secondaryCategoryType) ||
		            navigator.getSecondaryCategoryType().equals(secondaryCategoryType)) {
                return navigator;
            }
        }

        return null;
    }

    /**
     * 获取非精选分类中所在的下标
     *
     * @param primaryCategoryType   一级分类ID或类型
     * @param secondaryCategoryType 二级分类ID或类型
     * @return 下标
     */
    public static int getNoFeaturedIndexOf(String primaryCategoryType,
                                           String secondaryCategoryType) {
        // Same match as getAllFeaturedIndexOf over the five-entry list; paiban's "316" or "danye"
        // match nothing, and a miss returns 0, the same as a match on h5Navigator.
        List<TemplateNavigator> navigators = getNoFeaturedNavigators();
        for (int i = 0; i < navigators.size(); i++) {
            TemplateNavigator navigator = navigators.get(i);
            if (String.valueOf(navigator.getPrimaryCategoryId()).equals(primaryCategoryType) ||
		            navigator.getPrimaryCategoryType().equals(primaryCategoryType) ||
		            String.valueOf(navigator.getSecondaryCategoryId()).equals(secondaryCategoryType) ||
		            navigator.getSecondaryCategoryType().equals(secondaryCategoryType)) {
                return i;
            }
        }

        return 0;
    }

    public static List<TemplateNavigator> getNoFeaturedNavigators() {
        return Collections.unmodifiableList(noFeaturedNavigators);
    }

    public static boolean hasFeeded(TemplateNavigator templateNavigator) {
        // Exact negation of isFirstPage. A null argument passes the identity test and then throws
        // NullPointerException on getSecondaryCategoryType.
        return templateNavigator != featureNavigator
		        && !SECONDARY_TYPE_FEATURED.equals(templateNavigator.getSecondaryCategoryType());
    }

    /**
     * 是否显示三级分类
     *
     * @param secondaryCategoryType 二级分类
     * @return 是否显示
     */
    public static boolean hasTertiaryCategory(String secondaryCategoryType) {
        // Negation of isStaggered: false only for weixinsucai and dianshangsucai.
        return !SECONDARY_TYPE_WEIXIN.equals(secondaryCategoryType) && !SECONDARY_TYPE_DIANSHANG.equals(secondaryCategoryType);
    }

    public static boolean isFirstPage(TemplateNavigator navigator) {
        // The identity test catches the shared featureNavigator; the type test also catches other
        // instances whose secondary type is "featured".
        return navigator == featureNavigator
		        || SECONDARY_TYPE_FEATURED.equals(navigator.getSecondaryCategoryType());
    }

    /**
     * 是否瀑布流
     *
     * @param secondaryCategoryType 二级分类
     * @return 是否为瀑布流
     */
    public static boolean isStaggered(String secondaryCategoryType) {

        // True for the same two types that getColumns lays out in 2 columns.
        return SECONDARY_TYPE_WEIXIN.equals(secondaryCategoryType) || SECONDARY_TYPE_DIANSHANG.equals(secondaryCategoryType);
    }
}
