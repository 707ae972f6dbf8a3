package com.teldafen.mobile.meipai.fansclub.vm

import android.arch.lifecycle.ViewModel

/**
 * 粉丝团管理器（FansClubMgr.mViewModel）的视图模型；管理器还没有交给它的数据。
 */
class FansClubViewModel : ViewModel()
