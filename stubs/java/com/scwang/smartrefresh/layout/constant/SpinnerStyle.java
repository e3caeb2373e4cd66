// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle: how the header moves (only Translate, where
// the header slides down with the content).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
