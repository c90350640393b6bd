/*
 * Lists the timer choices, each with a duration whose numbers match its label in seconds, a
 * display label and an icon; SS carries -1 and S0 carries 0.
 */
package com.fenvaro.camera17.data

import androidx.annotation.DrawableRes
import res.R

enum class TimerOption (val time :Int,val text:String,@DrawableRes val resId:Int){
    SS(-1,"BACK",R.drawable.ic_timer_ss),
    S0(0,"OFF",R.drawable.ic_timer_s0),
    S3(3,"3S",R.drawable.ic_timer_s3),
    S6(6,"6S",R.drawable.ic_timer_s6),
    S9(9,"9S",R.drawable.ic_timer_s9),
    S15(15,"15S",R.drawable.ic_timer_s15),
    S20(20,"20S",R.drawable.ic_timer_s20),
    S30(30,"30S",R.drawable.ic_timer_s30),
    M1(60,"1M",R.drawable.ic_timer_m1),
    M2(120,"2M",R.drawable.ic_timer_m2),
    M5(300,"5M",R.drawable.ic_timer_m5);

    companion object {
        /**
         * This is a getter, so each access builds a new array in declaration order.
         */
        val allOptions get() = arrayOf(
            SS,S0,S3,S6,S9,S15,S20,S30,M1,M2,M5
        )
    }
}
