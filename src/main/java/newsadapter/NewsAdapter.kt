/*
 * Shows news items in a RecyclerView. Each row is inflated from item_news and bound through
 * NewsItemBinding. On every bind, its content area is rebuilt from the item's content pieces: text
 * pieces become TextViews, and image pieces become ImageViews that Glide loads from their url.
 */
package newsadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.News
import by.bertel.berteldriver.R
import com.bumptech.glide.Glide
import ui.binding.NewsItemBinding

/** The news list; it reads [news] on every bind, so the owner changes the list and notifies. */
class NewsAdapter(private val news: List<News>) : RecyclerView.Adapter<NewsAdapter.Holder>() {

    class Holder(val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(NewsItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false)))

    override fun getItemCount() = news.size

    /**
     * RecyclerView uses this id only when stable ids are turned on with setHasStableIds.
     */
    override fun getItemId(position: Int) = news[position].id

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = news[position]
        with(holder.binding) {
            dateText.text = item.date
            titleText.text = item.title
            // A recycled holder still holds the views added for an earlier item, so they are
            // removed first; otherwise the pieces of both items would pile up in one row.
            contentLayout.removeAllViews()
            // Pieces are added in list order, so an item of text, image and text shows as three
            // stacked views.
            item.content.forEach {
                contentLayout.addView(
                    when (it) {
                        is News.NewsContent.TextContent -> TextView(root.context).apply { text = it.text }
                        is News.NewsContent.ImageContent -> ImageView(root.context).also { image ->
                            Glide.with(root.context).load(it.url).into(image)
                        }
                    }
                )
            }
        }
    }
}
