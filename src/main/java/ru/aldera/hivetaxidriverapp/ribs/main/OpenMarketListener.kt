package ru.aldera.hivetaxidriverapp.ribs.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import dialog.DialogListener

internal class OpenMarketListener(
    private val context: Context
) : DialogListener.ButtonCallback {

    override fun onClick() {
        val packageName = context.packageName
        try {
            context.startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            ))
        } catch (anfe: ActivityNotFoundException) {
            anfe.printStackTrace()
        }
    }
}
