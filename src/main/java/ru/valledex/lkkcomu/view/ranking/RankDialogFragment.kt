/*
 * Builds an AlertDialog around a RatingBar. Only the positive button acts: it passes the stars to
 * onRanked, which records the ranking through RankingRepo and, for high ratings, opens the store
 * listing, falling back to the web page when no app takes the market link.
 */
package ru.valledex.lkkcomu.view.ranking

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.R
import app.ids.data.ranking.RankingRepo
import org.koin.android.ext.android.inject

/**
 * Asks the user to rank the app. Ranking with four or five stars opens the app's store page; any
 * ranking given is remembered, so the dialog is not offered again.
 */
class RankDialogFragment : DialogFragment() {

    /**
     * Koin resolves this lazily on first use, that is inside onRanked.
     */
    private val rankingRepo: RankingRepo by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent; the dialog hosts it through setView.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_rank, null)
        val ratingBar = view.findViewById<RatingBar>(R.id.rank_rating_bar)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.rank_title)
            .setView(view)
            .setPositiveButton(R.string.rank_positive_button) { _, _ -> onRanked(ratingBar.rating) }
            .setNegativeButton(R.string.rank_negative_button, null)
            .create()
    }

    private fun onRanked(rating: Float) {
        // Zero stars records nothing and opens nothing.
        if (rating <= 0f) return
        rankingRepo.setRanked()
        // Example: 3.5 stars is recorded but opens no page; 4 or more is recorded and also opens
        // the store.
        if (rating >= GOOD_RATING) openStorePage()
    }

    private fun openStorePage() {
        val packageName = requireContext().packageName
        try {
            // The market scheme needs an app that handles it; without one the same listing is
            // opened as a web page.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    private companion object {
        const val GOOD_RATING = 4f
    }
}
