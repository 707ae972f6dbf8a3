package com.teldafen.mobile.heytap.template.replay

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer

/**
 * OPPO 回放页的模板容器，组件由 ComponentsFactoryIpml_heytap 提供
 */
class OPReplayContainer : AbstractComponentContainer()
