/*
 * Shows a searchable, paged list of addresses, titled by whether an origin or a destination is
 * being picked. Typed search text and scrolling are forwarded to the presenter. Each resultsFlow
 * emission hides the loading view and redraws the list. The keyboard is shown shortly after
 * creation and hidden on destroy.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses

import addresses.AddressesAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ui.binding.HitchhikeAddressesBinding
import by.bertel.berteldriver.R
import prinono.addresses.PrinonoAddressesPresenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.PagingScrollListener
import app.theme.hideKeyboard
import app.theme.showKeyboard

@SuppressLint("ViewConstructor")
class PrinonoAddressesView(
    viewBinding: HitchhikeAddressesBinding,
    viewModel: PrinonoAddressesPresenter,
    context: Context
) : BaseFrameLayout<HitchhikeAddressesBinding, PrinonoAddressesPresenter>(
    viewBinding, viewModel, context
) {

    private companion object {
        /**
         * Compared with model.type converted to Int: 0 picks the origin title, and any other value
         * picks the destination title.
         */
        const val TYPE_ORIGIN = 0
    }

    override fun onCreate() {
        super.onCreate()

        val binding = binding
        val model = viewModel

        val titleRes = if (model.type.toInt() == TYPE_ORIGIN) {
            R.string.prinono_address_title_origin
        } else {
            R.string.prinono_address_title_destination
        }

        binding.toolbar.run {
            setTitleRes(titleRes)
            setBackListener(model::dismiss)
        }

        // The adapter gets model.addresses once and is never handed new data. Each resultsFlow
        // emission only calls notifyDataSetChanged.
        val adapter = AddressesAdapter(model.addresses) { uuid, addressName ->
            model.onAddressSelected(uuid, addressName)
        }

        binding.rvAddresses.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            setHasFixedSize(true)

            // Scroll events reach model.loadMore through PagingScrollListener.
            addOnScrollListener(PagingScrollListener(3) {
                model.loadMore()
            })
        }

        binding.etPrinonoAddressesSearch.run {
            // The saved query is restored with the cursor at its end before the watcher is added,
            // so restoring it does not send onSearchQueryChanged.
            setText(model.searchQuery)
            setSelection(length())
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Null or blank text returns early, so clearing the field neither sends a
                    // query nor changes the loading view. Otherwise the loading view shows only
                    // from two characters on, whitespace counted: "a" hides it and "ab" shows it.
                    if (s.isNullOrBlank()) return
                    model.onSearchQueryChanged(s.toString())
                    binding.loadingView.visibility = if (s.length > 1) View.VISIBLE else View.GONE
                }
            })
        }

        scope.launch {
            // The keyboard is requested 200 ms after onCreate rather than immediately.
            delay(200)
            binding.etPrinonoAddressesSearch.showKeyboard()
        }

        observe(model.resultsFlow) {
            binding.loadingView.visibility = View.GONE
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard after the base teardown, so it does not stay open once the screen is
        // removed.
        hideKeyboard()
    }
}
