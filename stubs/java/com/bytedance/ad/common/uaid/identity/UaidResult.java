// Stand-in for the UAID SDK's result value (handed to the project's uaid callbacks).
package com.bytedance.ad.common.uaid.identity;

public final class UaidResult {
}
