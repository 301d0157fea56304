/*
 * Shows one of three HTML pages, terms, privacy or imprint, chosen by an int argument that
 * createInstance stores. onViewCreated reads the argument and calls showFeature. showFeature takes
 * the HTML from DownloadReader, or from a bundled asset when that returns null, then configures
 * the WebView and loads the text as data. A touch listener keeps the x position fixed so the page
 * cannot be dragged sideways.
 */
package de.galtator.app

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.IntDef
import androidx.fragment.app.Fragment
import de.galtator.app.utils.DownloadReader
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class WebviewFragment : Fragment() {
    private lateinit var webview: WebView;

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout must contain web_view, or the !! throws.
        webview = view.findViewById<WebView>(R.id.web_view)!!

        // Missing arguments fall back to FEATURE_IMPRESSUM.
        var feature = FEATURE_IMPRESSUM;
        if (arguments != null)
            // Arguments without the key also give 0 from getInt, which is FEATURE_IMPRESSUM.
            feature = requireArguments().getInt(ARG_FEATURE)
        showFeature(feature)
    }

    private fun showFeature(@Feature feature: Int) {
        val remoteFileName: String
        // Values outside the three constants map to an empty file name.
        when (feature) {
            FEATURE_AGB -> {
                remoteFileName = "terms";
            }
            FEATURE_DATENSCHUTZ -> {
                remoteFileName = "privacy"
            }
            FEATURE_IMPRESSUM -> {
                remoteFileName = "imprint";
            }

            else -> {
                remoteFileName = ""
            }
        }

        var content = DownloadReader(requireContext()).loadHtmlCode(remoteFileName)

        // A null download falls back to the bundled copy with the same base name; for example,
        // "privacy" reads legal/privacy.html.
        if (content == null) {
            val stream = requireContext().assets.open("legal/${remoteFileName}.html")
            BufferedReader(InputStreamReader(stream)).use {
                content = it.readText()
            }
        }

        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webview.settings.javaScriptEnabled = true
        // clearCache(true) also removes disk-cached files.
        webview.clearCache(true)
        webview.clearHistory()
        webview.settings.loadWithOverviewMode = true
        webview.isHorizontalScrollBarEnabled = false
        // Multi-touch is consumed so pinch gestures never reach the WebView. Down stores x, and
        // up, cancel and move events are rewritten to that x, so a drag from x=120 to x=300
        // reaches the WebView at x=120. Returning false lets the WebView handle the altered event.
        webview.setOnTouchListener(object : View.OnTouchListener {
            var m_downX = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.pointerCount > 1) {
                    //Multi touch detected
                    return true
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // save the x position
                        m_downX = event.x
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_MOVE -> {
                        event.setLocation(m_downX, event.y)
                    }
                }

                // let the touch event pass on to whoever needs it
                return false
            }
        })

        // Either the download or the asset read has set content by this point; null base and
        // history URLs load it as plain data.
        webview.loadDataWithBaseURL(null, content!!, "text/html", "UTF-8", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onStop() {
        // Stops any load still in progress before the fragment stops.
        webview.stopLoading();
        super.onStop()
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [FEATURE_IMPRESSUM, FEATURE_AGB, FEATURE_DATENSCHUTZ])
    annotation class Feature

    companion object {
        private const val ARG_FEATURE = "feature"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment WebviewFragment.
         */
        fun createInstance(@Feature feature: Int): WebviewFragment {
            val fragment = WebviewFragment()
            val args = Bundle()
            args.putInt(ARG_FEATURE, feature)
            fragment.arguments = args;
            return fragment
        }

        /**
         * 0 also serves as the default when the argument is absent.
         */
        const val FEATURE_IMPRESSUM = 0;
        const val FEATURE_AGB = 1;
        const val FEATURE_DATENSCHUTZ = 2;
    }
}
