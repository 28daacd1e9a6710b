/*
 * A dialog whose title, message and OK action are stored through chained setters before it is
 * shown. onCreate inflates the layout, and initViews copies the stored strings into the TextViews
 * and wires the OK button.
 */
package com.baijiahulian.live.ui.newlive.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.baijiahulian.live.ui.R

class LoginConflictDialog(context : Context) : Dialog(context){

	private var title : String? = null
	private var content : String? = null
	private var okListener : (() -> Unit)? = null
	private lateinit var dialogTitle : TextView
	private lateinit var dialotContent : TextView
	private lateinit var dialogOk : TextView

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.dialog_login_conflict_layout)
		initViews()
	}

	private fun initViews(){
		dialogTitle = findViewById(R.id.live_login_conflict_dialog_title)
		dialotContent = findViewById(R.id.live_login_conflict_dialog_message)
		dialogOk = findViewById(R.id.live_login_conflict_dialog_ok)
		dialogOk.setOnClickListener {
			// The listener runs before the dismiss. With no listener set, OK only dismisses the
			// dialog.
			okListener?.invoke()
			dismiss()
		}
		// Only values set before onCreate are applied; setting them later just updates the fields.
		// A null value keeps the layout's own text.
		title?.let {
			dialogTitle.text  = it
		}
		content?.let {
			dialotContent.text = it
		}
	}

	/**
	 * Takes a String, so calling it with a String picks this overload over Dialog's CharSequence
	 * version.
	 */
	fun setTitle(title : String): LoginConflictDialog{
		this.title  = title
		return this
	}

	fun setContent(content : String) : LoginConflictDialog{
		this.content = content
		return this
	}

	fun setOkClickListener(listener : () -> Unit) : LoginConflictDialog{
		this.okListener = listener
		return  this
	}
}
