// Stand-in for the host's pull_to_refresh module (its SmartRefreshLayout fork): the header type.
package com.yy.mobile.smartrefresh.layout.api

interface RefreshHeader
