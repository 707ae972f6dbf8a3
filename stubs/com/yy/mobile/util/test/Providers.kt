// Stand-in for the host's test-data helpers (mock broadcasts in non-product environments): random
// numbers, names and image addresses.
package com.yy.mobile.util.test

import java.util.Random

private val random = Random()

fun rInt(bound: Int = 100000): Int = random.nextInt(bound)

class NameProvider {
    private val names = listOf("小鹿", "阿木", "星星", "大橙子", "Kiki")

    fun getNickName(): String = names[rInt(names.size)] + rInt(100)

    fun getGiftName(): String = listOf("玫瑰", "跑车", "城堡")[rInt(3)]

    fun getGroupName(): String = names[rInt(names.size)] + "团"
}

class ImageProvider {
    fun getSmallImage(): String = "https://img.example/s/${rInt()}.png"

    fun getBigImage(): String = "https://img.example/b/${rInt()}.png"
}
