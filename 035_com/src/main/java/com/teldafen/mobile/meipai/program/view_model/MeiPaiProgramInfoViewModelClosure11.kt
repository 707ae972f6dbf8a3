/*
 * Turns a room user-list notification into a new ArrayList of AudienceEntity, one entry per
 * audience item, copying uid, avatar, consumeTop and guardType.
 */
package com.teldafen.mobile.meipai.program.view_model

import com.teldafen.mobile.meipai.program.entity.AudienceEntity

import io.reactivex.functions.Function

import protocol.server.nano.MeipaiAudienceList

/**
 * 将观众列表通知转换为 AudienceEntity 列表。
 */
internal object MeiPaiProgramInfoViewModelClosure11 : Function<MeipaiAudienceList.NotiyRoomUserList, ArrayList<AudienceEntity>> {

    override fun apply(it: MeipaiAudienceList.NotiyRoomUserList): ArrayList<AudienceEntity> {
        val list = arrayListOf<AudienceEntity>()
        // Keeps the notification's order, and an empty audience list gives an empty list.
        for (item in it.audienceList) {
            val entity = AudienceEntity(item.uid, item.avatar, item.consumeTop, item.guardType)
            list.add(entity)
        }
        return list
    }
}
