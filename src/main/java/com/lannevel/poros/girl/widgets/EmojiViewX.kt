/*
 * Hosts an emoji keyboard panel that writes chosen emojis into a bound EditText. bindEditText must
 * run first: it stores the EditText, reads the recent and variant stores out of an
 * EmojiPopup.Builder by reflection, builds the variant popup, then creates the EmojiView and adds
 * it as a full-size child. Taps, long presses and backspace from that view pass through internal
 * listeners. These edit the text and the stores, then forward to the optional public listeners.
 */
package com.lannevel.poros.girl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText
import android.widget.FrameLayout

import com.vanniktech.emoji.EmojiImageView
import com.vanniktech.emoji.EmojiPopup
import com.vanniktech.emoji.EmojiVariantPopup
import com.vanniktech.emoji.EmojiView
import com.vanniktech.emoji.RecentEmoji
import com.vanniktech.emoji.VariantEmoji
import com.vanniktech.emoji.emoji.Emoji
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener
import com.vanniktech.emoji.listeners.OnEmojiClickListener
import com.vanniktech.emoji.listeners.OnEmojiLongClickListener

class EmojiViewX @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These four are assigned in bindEditText, and reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editText: EditText
    lateinit var recentEmoji: RecentEmoji
    lateinit var variantEmoji: VariantEmoji
    lateinit var variantPopup: EmojiVariantPopup
    var onEmojiClickListener: OnEmojiClickListener? = null
    /**
     * It is built once on first use and handed to both the EmojiView grid and the variant popup,
     * so a pick from either follows the same steps. It inserts the emoji, records it as recent and
     * as the chosen variant, redraws the tapped image with that emoji, notifies the outer listener
     * and closes the popup.
     */
    val internalOnEmojiClickListener: OnEmojiClickListener by lazy {
        object : OnEmojiClickListener {
            override fun onEmojiClick(imageView: EmojiImageView, emoji: Emoji) {
                input(editText, emoji)
                recentEmoji.addEmoji(emoji)
                variantEmoji.addVariant(emoji)
                imageView.updateEmoji(emoji)
                onEmojiClickListener?.onEmojiClick(imageView, emoji)
                variantPopup.dismiss()
            }
        }
    }
    /**
     * A long press opens the variant popup anchored at the pressed emoji image.
     */
    private val internalOnEmojiLongClickListener: OnEmojiLongClickListener =
        OnEmojiLongClickListener { view, emoji -> variantPopup.show(view, emoji) }
    var onEmojiBackspaceClickListener: OnEmojiBackspaceClickListener? = null
    /**
     * Deletes first and then notifies the outer listener, so that listener sees the text after the
     * deletion.
     */
    private val internalOnEmojiBackspaceClickListener = OnEmojiBackspaceClickListener {
        backspace(editText)
        onEmojiBackspaceClickListener?.onEmojiBackspaceClick(it)
    }

    /**
     * Sends a single DEL key-down to the EditText, so its own key handling performs the deletion
     * rather than this code editing the text.
     */
    private fun backspace(text: EditText) {
        text.dispatchKeyEvent(
            KeyEvent(
                0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
            )
        )
    }

    internal fun input(text: EditText, emoji: Emoji?) {

        if (emoji != null) {
            val start = text.getSelectionStart()
            val end = text.getSelectionEnd()
            // A negative selection start means there is no cursor, so the emoji is appended at the
            // end.
            if (start < 0) {
                text.append(emoji.getUnicode())
            } else {
                // Replaces the selection, or inserts at the cursor when start equals end. min and
                // max handle a reversed selection, so start 5 and end 2 replace the range 2..5.
                text.getText()
                    .replace(
                        Math.min(start, end), Math.max(start, end), emoji.getUnicode(), 0,
                        emoji.getUnicode().length
                    )
            }
        }
    }

    /**
     * The field is looked up on EmojiPopup.Builder by name and read from builder. A name not
     * declared there throws NoSuchFieldException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> reflectProperty(builder: Any, fieldName: String): T {
        // getDeclaredField searches only fields declared on EmojiPopup.Builder itself, and setting
        // isAccessible allows a private field to be read.
        val declaredField = EmojiPopup.Builder::class.java.getDeclaredField(fieldName)
        declaredField.isAccessible = true
        return declaredField.get(builder) as T
    }

    fun bindEditText(editText: EditText, builder: EmojiPopup.Builder) {
        this.editText = editText
        recentEmoji = reflectProperty<RecentEmoji>(builder, "recentEmoji")
        variantEmoji = reflectProperty<VariantEmoji>(builder, "variantEmoji")
        // rootView is read at bind time, so the popup anchors to whatever hierarchy this view
        // belongs to when bindEditText is called.
        variantPopup = EmojiVariantPopup(rootView, internalOnEmojiClickListener)

        val emojiView = EmojiView(
            context,
            internalOnEmojiClickListener,
            internalOnEmojiLongClickListener,
            builder
        )
        emojiView.setOnEmojiBackspaceClickListener(internalOnEmojiBackspaceClickListener)
        addView(emojiView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
