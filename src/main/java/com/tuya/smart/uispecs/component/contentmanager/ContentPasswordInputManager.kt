/*
 * Builds the body of a password dialog around one CleanEditText, taking the hint, starting text
 * and input type in the constructor. init stores those values and then calls setupViews, which
 * reads them, wires the field and schedules the soft keyboard. One internal TextWatcher shows the
 * clear icon only while there is text and forwards each event to mTextWatcher when set. After each
 * change it hands the finished text to mTextChangeListener. getResult returns whatever the field
 * holds when it is called.
 */
package com.tuya.smart.uispecs.component.contentmanager

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.tuya.smart.uispecs.component.edittext.CleanEditText
import unnamed.BaseDialog
import unnamed.ResourceIds

/**
 * Dialog content with a password input field.
 */
class ContentPasswordInputManager(context: Context, hint: String, editName: String,
                                  inputType: Int
) : BaseDialog(context, ResourceIds.layout.uispecs_dialog_custom_password_view, null) {

    private var mEtContent: CleanEditText? = null
    private var mHint: String
    private var mEditName: String
    private var mTextWatcher: TextWatcher? = null
    private var mFilters: Array<InputFilter>? = null
    private var mTextChangeListener: TextChangeListener? = null
    /**
     * -1 means keep the layout's own input type; this initializer runs before init, so the
     * constructor value then replaces it.
     */
    private var inputType = -1

    init {
        // These assignments must come before setupViews, which reads all three.
        mHint = hint
        mEditName = editName
        this.inputType = inputType
        setupViews()
    }

    private fun setupViews() {
        // dialogView must be non-null here, or the !! throws.
        this.mEtContent = dialogView!!.findViewById(ResourceIds.id.et_content) as CleanEditText
        this.mEtContent!!.setOnRightListener(object : CleanEditText.RightDrawableListener {
            override fun onRightClick(view: View) {
                // Clearing the text goes back through the watcher below, where the zero length
                // hides this icon again.
                mEtContent!!.setText("")
            }
        })

        mEtContent!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (mTextWatcher != null) {
                    mTextWatcher!!.beforeTextChanged(s, start, count, after)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    mEtContent!!.setRightDrawableVisible(true)
                } else {
                    mEtContent!!.setRightDrawableVisible(false)
                }
                if (mTextWatcher != null) {
                    mTextWatcher!!.onTextChanged(s, start, before, count)
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (mTextWatcher != null) {
                    mTextWatcher!!.afterTextChanged(s)
                }
                if (mTextChangeListener != null) {
                    mTextChangeListener!!.onTextChange(s.toString())
                }
            }
        })

        if (mFilters != null) {
            mEtContent!!.filters = mFilters!!
        }
        // An empty name shows the hint; otherwise the name is filled in and the caret placed after
        // it, so "abc" gives selection 3.
        if (TextUtils.isEmpty(mEditName)) {
            mEtContent!!.hint = mHint
            mEtContent!!.requestFocus()
        } else {
            mEtContent!!.setText(mEditName)
            mEtContent!!.requestFocus()
            mEtContent!!.setSelection(mEtContent!!.text!!.toString().length)
        }
        if (inputType != -1) {
            mEtContent!!.inputType = inputType
        }
        val applicationContext = contextReference!!.get()?.applicationContext
        // The keyboard request is posted to the main looper 100 ms later, using the application
        // context captured above, rather than made while the dialog is still being built.
        Handler(contextReference!!.get()?.mainLooper).postDelayed(object : Runnable {
            override fun run() {
                showKeyboard(applicationContext)
            }
        }, 100)
    }

    fun setTextChangeListener(listener: TextChangeListener) {
        mTextChangeListener = listener
    }

    /**
     * Declared as a fun interface so a lambda can be passed to setTextChangeListener.
     */
    fun interface TextChangeListener {
        fun onTextChange(text: String)
    }


    override fun onCreateView(dialog: Dialog): View? {
        return dialogView
    }

    override fun getResult(): Any {
        return mEtContent!!.text!!.toString()
    }

    fun showKeyboard(context: Context?) {
        if (mEtContent == null) {
            return
        }
        val imm: InputMethodManager? =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 asks for the keyboard with no extra show flags.
        imm?.showSoftInput(mEtContent, 0)
    }
}
