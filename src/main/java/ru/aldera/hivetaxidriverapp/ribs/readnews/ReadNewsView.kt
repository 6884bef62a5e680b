/*
 * Renders one news or push message at a time. onCreate subscribes to the view model's item flow
 * and passes each emitted PushMessage to bindNewsItem, which refills the header, the counter and
 * the content area. Text parts become selectable TextViews with clickable web links, and image
 * parts become centered ImageViews loaded by Glide. Clicks on the read button and on the close
 * container both end up in onClick, which forwards them to the view model.
 */
package ru.aldera.hivetaxidriverapp.ribs.readnews

import app.theme.resolveColor

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import by.bertel.berteldriver.R

import com.bumptech.glide.Glide

import app.sheet.ViewGroupContract

import app.readnews.ReadNewsView as ReadNewsViewModel

import news.PushMessage

import ui.binding.ReadNewsBinding

import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class ReadNewsView(
    viewBinding: ReadNewsBinding,
    viewModelRead: ReadNewsViewModel,
    context: Context
) : BaseFrameLayout<ReadNewsBinding, ReadNewsViewModel>(viewBinding, viewModelRead, context), View.OnClickListener {

    private companion object {

        /**
         * Kept static and given the view explicitly; the with block makes binding, resources,
         * viewModel and context refer to that view. Any type other than PUSH is labeled as news.
         */
        fun bindNewsItem(view: ReadNewsView, item: PushMessage) {
            with(view) {
                binding.typeText.text = if (item.type == PushMessage.PushType.PUSH) {
                    resources.getString(R.string.read_news_type_push)
                } else {
                    resources.getString(R.string.read_news_type_news)
                }
                // The counter and the close container appear only when there is more than one
                // item. With currentPage 2 and itemsCount 5, both numbers are passed as format
                // arguments to read_news_count. With one or zero items both are hidden.
                if (viewModel.getItemsCount() > 1) {
                    binding.countText.visibility = View.VISIBLE
                    binding.countText.text = resources.getString(
                        R.string.read_news_count,
                        viewModel.getCurrentPage(), viewModel.getItemsCount()
                    )
                    binding.closeContainer.visibility = View.VISIBLE
                    // The view itself is the listener, so the click is handled in onClick by view
                    // id.
                    binding.closeContainer.setOnClickListener(view)
                } else {
                    binding.countText.visibility = View.GONE
                    binding.closeContainer.visibility = View.GONE
                }
                binding.timeText.text = item.date
                binding.titleText.text = item.title
                // Clearing first is needed because the same container is refilled on every
                // emission; without it, parts of earlier items would pile up. A null parts list
                // leaves the area empty.
                binding.newsContent.removeAllViews()
                item.parts?.forEach {
                    binding.newsContent.addView(
                        when (it) {
                            is PushMessage.Content.Text -> {
                                TextView(context).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    text = it.value
                                    autoLinkMask = Linkify.WEB_URLS
                                    linksClickable = true
                                    includeFontPadding = false
                                    typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
                                    movementMethod = LinkMovementMethod.getInstance()
                                    setTextIsSelectable(true)
                                    // getDimension already returns pixels, so the size is set in
                                    // px to avoid scaling it a second time.
                                    setTextSize(
                                        TypedValue.COMPLEX_UNIT_PX,
                                        resources.getDimension(com.intuit.sdp.R.dimen._16sdp)
                                    )
                                    setLinkTextColor(ContextCompat.getColor(context, R.color.text_link))
                                    setTextColor(context.resolveColor(R.attr.color_text_primary))
                                }
                            }
                            is PushMessage.Content.Image -> {
                                ImageView(context).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        gravity = Gravity.CENTER
                                    }
                                    Glide.with(context)
                                        .load(it.value)
                                        .sizeMultiplier(0.5f)
                                        .into(this)
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // A null view or any other id is ignored.
        when (view?.id) {
            R.id.btn_read_news -> {
                viewModel.onReadClick()
            }
            R.id.fl_read_news_close -> {
                viewModel.onBack()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Re-render the page every time the view model emits a new item
        observe(viewModel.getItemsFlow()) {
            bindNewsItem(this, it)
        }
        // Only the read button is wired here; the close container gets its listener in
        // bindNewsItem.
        binding.button.setOnClickListener(this)
    }
}
