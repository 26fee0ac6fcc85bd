package ru.valledex.lkkcomu.altai

import android.widget.TextView
import app.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val rule = BackendRule()

    @Test
    fun firstScreenShowsTheFirstAccountOfTheStandIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rule.await { activity.findViewById<TextView>(R.id.account_main_address)?.text?.isNotEmpty() == true }
        assertEquals("Barnaul, Lenina st. 1, apt. 5", activity.findViewById<TextView>(R.id.account_main_address).text.toString())
    }
}
