// Stand-in for the host's program-info bar: shows/removes the second video's anchor info component.
package com.yy.mobile.ui.programinfo

interface ISecondVideoUserInfoController {
    fun showSecondVideoInfoComponent()

    fun removeSecondVideoInfoComponent()
}
