package com.teldafen.mobile.heytap.replay

import com.yy.mobile.ui.mobilelive.MobileLiveReplayLeaveActivity

/**
 * OPPO 的回放结束页
 */
class OPMobileLiveReplayLeaveActivity : MobileLiveReplayLeaveActivity()
