/*
 * Runs BaseContextHelper.onAttach on every subclassing activity right after the platform attaches
 * its base context.
 */
package app.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import basecontext.BaseContextHelper

abstract class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        BaseContextHelper.onAttach(this)
    }

}
