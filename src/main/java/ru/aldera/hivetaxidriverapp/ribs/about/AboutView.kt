/*
 * Fills a screen of app information once, in onCreate, from viewModel.getAboutInfo(), and then
 * sends taps back to the view model. Optional fields decide what is visible. The owner URL and the
 * powered-by image are hidden when they are absent, while the owner name container is only shown
 * when a name exists. The view itself is the single click listener for four widgets, and onClick
 * maps each widget id to an AboutEvent passed to viewModel.onEvent.
 */
package ru.aldera.hivetaxidriverapp.ribs.about

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.theme.fromHtml
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ui.binding.AboutBinding
import aboutrib.AboutViewModel
import aboutmodel.AboutEvent

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class AboutView(
    viewBinding: AboutBinding, viewModel: AboutViewModel, context: Context
) : BaseFrameLayout<AboutBinding, AboutViewModel>(viewBinding = viewBinding, viewModel = viewModel, context = context), View.OnClickListener {

    override fun onCreate() {
        super.onCreate()

        with(binding) {
            val toolbar = tbViewAbout
            toolbar.setTitleText(resources.getString(R.string.on_the_program))
            toolbar.setOnBackClickListener { viewModel.onBackClick() }

            val info = viewModel.getAboutInfo()

            // The label and the version are joined by one space: with a label "Version" and
            // info.version "2.1", this yields "Version 2.1".
            val versionText = String.format("%s %s", resources.getString(R.string.home_drawer_version), info.version)
            tvAppVersion.text = versionText

            if (info.ownerUrl!=null) {
                // Underline the owner URL by rendering it through HTML markup
                val ownerText = String.format("<u>%s</u>", info.ownerUrl)
                val spannedOwnerText = fromHtml(ownerText)
                tvOwnerUrl.text = spannedOwnerText
                tvOwnerUrl.setOnClickListener(this@AboutView)
            } else {
                // GONE removes the URL text from the layout entirely, so it takes no space.
                tvOwnerUrl.setVisibility(View.GONE)
            }

            if (info.ownerName!=null) {
                // The container is only made visible here, and no else branch hides it, so when
                // the name is null it keeps whatever visibility the layout gives it.
                llOwnerContainer.setVisibility(View.VISIBLE)
                tvOwnerName.text = info.ownerName
            }

            if (info.showPoweredBy) {
                val icon = VectorDrawableCompat.create(
                    resources, R.drawable.ic_poweredby, context.theme
                )
                ivSupportForum.setImageDrawable(icon)
                ivSupportForum.setVisibility(View.VISIBLE)
                ivSupportForum.setOnClickListener(this@AboutView)
            } else {
                // INVISIBLE, unlike GONE above, keeps the image's space in the layout, so the
                // surrounding views don't shift.
                ivSupportForum.setVisibility(View.INVISIBLE)
            }

            tvOwnerPrivacyPolicy.setOnClickListener(this@AboutView)
            tvOwnerUserAgreement.setOnClickListener(this@AboutView)
        }
    }

    override fun onClick(view: View?) {
        // A null view returns early, and an id not listed below matches no branch, so the tap does
        // nothing.
        when (view?.id ?: return) {
            R.id.iv_support_forum -> viewModel.onEvent(AboutEvent.SupportForum)
            R.id.tv_owner_url -> viewModel.onEvent(AboutEvent.OwnerUrl)
            R.id.tv_owner_privacy_policy -> viewModel.onEvent(AboutEvent.PrivacyPolicy)
            R.id.tv_owner_user_agreement -> viewModel.onEvent(AboutEvent.UserAgreement)
        }
    }
}
