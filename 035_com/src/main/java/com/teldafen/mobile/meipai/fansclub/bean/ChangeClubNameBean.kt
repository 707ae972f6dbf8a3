/*
 * Mutable holder for a club rename result: status, club name, button text and a notes array, all
 * starting empty or zero.
 */
package com.teldafen.mobile.meipai.fansclub.bean

class ChangeClubNameBean{
    var status = 0
    var clubName = ""
    var btntext = ""
    var notes = arrayOf<String>()
}
