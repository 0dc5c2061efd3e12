/*
 * Feeds a list of tour pages to a RecyclerView-backed pager. Each page gets a view inflated from
 * the tour page binding, and onBindViewHolder fills in the title and text of the page at that
 * position.
 */
package tour

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrezo.app.databinding.TourPageBinding
import pages.TourPage

/** The tour's pages in the pager, one view per page. */
class TourPagerAdapter(private val pages: List<TourPage>) : RecyclerView.Adapter<TourPagerAdapter.PageHolder>() {
    /**
     * The holder keeps the binding, so rebinding a recycled view needs no view lookups.
     */
    class PageHolder(val binding: TourPageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(TourPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // Views are recycled, so both fields are set on every bind, overwriting the previous
        // page's text.
        holder.binding.tourPageTitle.setText(pages[position].title)
        holder.binding.tourPageText.setText(pages[position].text)
    }
}
