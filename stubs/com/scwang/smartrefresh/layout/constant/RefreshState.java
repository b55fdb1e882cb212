package com.scwang.smartrefresh.layout.constant;

/** Stand-in for the pull-to-refresh layout's states. */
public enum RefreshState {
    None,
    Refreshing
}
