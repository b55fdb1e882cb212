/* Stand-in for the pull-to-refresh layout's states. */
package com.scwang.smartrefresh.layout.constant;

/**
 * These are only two of the library's states.
 */
public enum RefreshState {
    None,
    Refreshing
}
