/*
 * Extension functions that let any Context run fragment transactions, find views, finish or read
 * its Activity, start activities and show toasts. Each fragment helper acts only when the receiver
 * is a FragmentActivity and otherwise does nothing, some of them logging a warning through
 * LiveLog. Every transaction is committed with commitAllowingStateLoss, so it does not throw after
 * state is saved, but the change may be lost if the activity is restored. showDialogFragment
 * builds on findFragment and addDialogFragment to pick between adding and showing.
 */
package com.baijiahulian.live.ui.flow.util.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix_basesdk.util.UIToastUtil

const val TAG = "ContextExt"

/**
 * The fragment is added without a container id, so it gets no view slot in the layout. This suits
 * a DialogFragment, which draws in its own window.
 */
fun Context.addDialogFragment(fragment: Fragment, tag: String) {
    if (this is FragmentActivity) {
        LiveLog.record(TAG, "addDialogFragment $tag fragment")
        supportFragmentManager.beginTransaction().apply {
            add(fragment, tag)
            commitAllowingStateLoss()
        }
    } else {
        LiveLog.recordWarn(
            TAG,
            "addDialogFragment $tag fragment error," +
            "because context is not instance of FragmentActivity"
        )
    }
}

fun Context.addFragment(fragment: Fragment, containerId: Int, tag: String) {
    if (this is FragmentActivity) {
        supportFragmentManager.beginTransaction().apply {
            add(containerId, fragment, tag)
            commitAllowingStateLoss()
        }
    }
}

/**
 * replace first removes every fragment already attached to containerId, then adds this one under
 * the tag.
 */
fun Context.addOrReplaceFragment(fragment: Fragment, containerId: Int, tag: String) {
    if (this is FragmentActivity) {
        LiveLog.record(TAG, "addOrReplaceFragment $tag fragment")
        supportFragmentManager.beginTransaction().apply {
            replace(containerId, fragment, tag)
            commitAllowingStateLoss()
        }
    } else {
        LiveLog.recordWarn(
            TAG,
            "addOrReplaceFragment $tag " +
            "fragment error,because context is not instance of FragmentActivity"
        )
    }
}

/**
 * Returns null both when the receiver is not a FragmentActivity and when no fragment holds the
 * tag.
 */
fun Context.findFragment(tag: String): Fragment? {
    if (this is FragmentActivity) {
        return supportFragmentManager.findFragmentByTag(tag)
    }
    return null
}

/**
 * Returns null when the receiver is not an Activity or no view has the id.
 */
fun <T : View> Context.findViewById(@IdRes id: Int): T? =
        (this as? Activity)?.findViewById<T>(id)

fun Context.finish() {
    (this as? Activity)?.finish()
}

fun Context.getIntent() = (this as? Activity)?.intent

/**
 * 获取颜色
 */
fun Context.getSafeColor(@ColorRes id: Int): Int {
    return ResourcesCompat.getColor(resources, id, null)
}

/**
 * The fragment is looked up by tag first. When none is found, the transaction is never committed
 * and nothing changes.
 */
fun Context.removeFragment(tag: String) {
    if (this is FragmentActivity) {
        LiveLog.record(TAG, "remove $tag fragment")
        val fragment = this.findFragment(tag)
        this.supportFragmentManager.beginTransaction().apply {
            if (fragment != null) {
                remove(fragment).commitAllowingStateLoss()
            }
        }
    } else {
        LiveLog.recordWarn(
            TAG,
            "remove $tag fragment error ," +
            "because context is not instance of FragmentActivity"
        )
    }
}

fun Context.replaceFragment(containerId: Int, fragment: Fragment, tag: String) {
    if (this is FragmentActivity) {
        supportFragmentManager.beginTransaction().apply {
            replace(containerId, fragment, tag)
            commitAllowingStateLoss()
        }
    }
}

fun Context.showDialogFragment(fragment: DialogFragment, tag: String) {
    if (this is FragmentActivity) {
        LiveLog.record(TAG, "showDialogFragment $tag fragment")
        try {
            // A fragment that is not added and whose tag is free goes through addDialogFragment.
            // Otherwise the instance passed in is shown.
            if (!fragment.isAdded && (this.findFragment(tag) == null)) {
                addDialogFragment(fragment, tag)
            } else {
                supportFragmentManager.beginTransaction().apply {
                    show(fragment)
                    commitAllowingStateLoss()
                }
            }
        } catch (exception: Exception) {
            // Any exception from the transaction is only logged and not rethrown.
            LiveLog.recordWarn(TAG, exception.message)
        }

    } else {
        LiveLog.recordWarn(
            TAG,
            "showDialogFragment $tag fragment error," +
            "because context is not instance of FragmentActivity"
        )
    }
}

fun Context.showFragment(fragment: Fragment) {
    if (this is FragmentActivity) {
        supportFragmentManager.beginTransaction().apply {
            show(fragment)
            commitAllowingStateLoss()
        }
    }
}

fun Context.startActivity(cls: Class<*>) {
    val intent = Intent(this, cls)
    // A non-Activity context, such as the application context, has no task to launch into, so the
    // new activity needs FLAG_ACTIVITY_NEW_TASK.
    if (this !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    // With an Intent argument, this resolves to the member Context.startActivity(Intent), not back
    // to this extension.
    startActivity(intent)
}

fun Context.toast(@StringRes strId: Int) {
    UIToastUtil.showToast(this, strId)
}

fun Context.toastCenter(@StringRes strId: Int) {
    // The resource is turned into text before calling UIToastUtil, unlike toast, which passes the
    // id.
    UIToastUtil.showToast(this, getString(strId))
}

fun Context.toastCenter(str: String) {
    UIToastUtil.showToast(this, str)
}

fun Context.removeFragment(fragment: Fragment?) {
    if (this is FragmentActivity) {
        supportFragmentManager.beginTransaction().apply {
            // A null fragment leaves the transaction uncommitted.
            if (fragment != null) {
                remove(fragment).commitAllowingStateLoss()
            }
        }
    }
}
