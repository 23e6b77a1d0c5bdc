/*
 * A compound LinearLayout that shows a title, a text field and an error label, and checks the
 * length of the entered text on every edit. Title, hint and error text come from XML attributes,
 * each given either as a string resource or as a literal. After each change the watcher compares
 * the length with minLength and maxLength, shows or hides a range message, and passes the validity
 * flag and the text to the one registered listener. Call setRange before the user types, because
 * bounds are read again at each edit and existing text is not checked again.
 */
package com.tuya.smart.lighting.baselib.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.AppResources2
import unnamed.R

class VerifyInputView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both format strings are loaded lazily, so they are first read at the first validation and
     * not at construction.
     */
    private val rangeStringLazy = lazy { context.getString(AppResources2.string.cl_text_input_range) }
    private val rangeMaxStringLazy = lazy { context.getString(AppResources2.string.cl_text_input_limit_upper) }
    val rangeString: String
    get() = rangeStringLazy.value
    val rangeMaxString: String
    get() = rangeMaxStringLazy.value


    /**
     * Starts false and only changes inside the text watcher, so until the first edit the view
     * counts as invalid and the listener has not been called.
     */
    private var effective = false
    /**
     * Inclusive length bounds in characters: with the defaults 1 and 50, an empty field fails, 50
     * characters pass and 51 fail.
     */
    private var maxLength = 50
    private var minLength = 1
    private var title = ""
    private var hint = ""
    private var errorMsg = ""
    private var etInput: EditText? = null
    private var onEffectiveChangeListener: ((Boolean, String) -> Unit)? = null
    private var tvError: TextView? = null
    private var tvTitle: TextView? = null

    init {
        View.inflate(context, R.layout.lighting_widget_verify_input_view, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerifyInputView)
        // getResourceId returns 0 when the attribute is a literal rather than a reference, so the
        // literal is read instead, falling back to an empty string when the attribute is unset.
        typedArray.getResourceId(R.styleable.VerifyInputView_title, 0).let {
            title = if (it == 0) typedArray.getString(R.styleable.VerifyInputView_title) ?: "" else typedArray.resources.getString(it)
        }
        typedArray.getResourceId(R.styleable.VerifyInputView_hint, 0).let {
            hint = if (it == 0) typedArray.getString(R.styleable.VerifyInputView_hint) ?: "" else typedArray.resources.getString(it)
        }
        typedArray.getResourceId(R.styleable.VerifyInputView_error_msg, 0).let {
            errorMsg = if (it == 0) typedArray.getString(R.styleable.VerifyInputView_error_msg) ?: "" else typedArray.resources.getString(it)
        }
        // All three attributes are read before this, because the typed array can't be used after
        // recycling.
        typedArray.recycle()

        etInput = findViewById(AppResources2.id.et_input_verify)
        tvError = findViewById(AppResources2.id.tv_input_verify_error)
        tvTitle = findViewById(AppResources2.id.tv_input_verify_title)

        // Applies the XML error text at startup; a blank value leaves the error label hidden.
        setErrorMsg(errorMsg)

        etInput?.hint = hint
        tvTitle?.text = title
        etInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                when {
                    // With min 1 and max 50, clearing the field lands here and formats the range
                    // message with both bounds, 1 and 50.
                    editable.toString().length < minLength -> {
                        effective = false
                        setErrorMsg(String.format(rangeString ,minLength, maxLength))
                    }
                    // Only the over-limit case acts here: 51 characters with max 50 formats the
                    // upper-limit message with 50.
                    minLength > editable.toString().length || maxLength < editable.toString().length -> {
                        if (editable.toString().length > maxLength) {
                            effective = false
                            setErrorMsg(String.format(rangeMaxString, maxLength))
                        }
                    }
                    else -> {
                        effective = true
                        setErrorMsg("")
                    }
                }
                // Fires after every edit, even when validity is unchanged.
                onEffectiveChangeListener?.invoke(effective, editable.toString())
            }

        })
    }

    /**
     * Blank text, including text of only whitespace, hides the label rather than showing it empty.
     */
    private fun setErrorMsg(errMsg: String) {
        (errMsg.isBlank()).run {
            if (this) {
                tvError?.visibility = View.GONE
            } else {
                tvError?.apply {
                    visibility = View.VISIBLE
                    text = errMsg
                }
            }
        }
    }

    /**
     * Takes max first, then min. The minimum can only rise: it keeps the larger of the new and
     * current values, so setRange(20, 0) leaves it at 1.
     */
    fun setRange(max: Int, min: Int) {
        maxLength = max
        minLength = Math.max(min, minLength)
    }

    fun getInputValue(): String {
        return etInput?.text.toString()
    }

    fun setTitle(title: String) {
        this.tvTitle?.text = title
    }

    fun setHint(hint: String) {
        this.etInput?.hint = hint
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnEffectiveChangeListener(listener: (Boolean, String) -> Unit) {
        this.onEffectiveChangeListener = listener
    }

}
