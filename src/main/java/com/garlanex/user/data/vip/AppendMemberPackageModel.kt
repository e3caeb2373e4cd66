/*
 * Wraps a nullable AppendMemberPackage, so callers must handle its absence.
 */
package com.garlanex.user.data.vip

data class AppendMemberPackageModel(val packageInfo: AppendMemberPackage?)
