/*
 * Shows a six-digit one-time code for two-factor sign-in, with each digit rolling into place and a
 * progress bar counting down to the next 30-second window. On each resume, the activity-scoped
 * view model decides whether to send the user back to login, to the secret scan screen, or to
 * display the code. Showing the code starts a countdown timer whose finish shows the next code.
 * generateCode and resetProgressBar therefore keep calling each other until onStop cancels the
 * timer. The toolbar offers copying the code and opening a dialog to delete the secret.
 */
package de.galtator.app.account.login

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import de.galtator.app.R
import de.galtator.app.databinding.FragmentTwoFactorAuthBinding
import de.galtator.app.utils.viewBinding
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class TwoFactorAuthFragment : Fragment(R.layout.fragment_two_factor_auth) {

    private val binding by viewBinding(FragmentTwoFactorAuthBinding::bind)
    /**
     * Scoped to the activity, so fragments in the same activity share one instance, built by the
     * view model's Factory.
     */
    private val viewModel: TwoFactorAuthViewModel by activityViewModels { TwoFactorAuthViewModel.Factory }
    /**
     * Held so that a new countdown can cancel the running one and onStop can break the chain of
     * code refreshes.
     */
    private var mCountDownTimer: CountDownTimer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMenu()
        binding.buttonGenerateCode.setOnClickListener { generateCode() }
        binding.btnCopy.setOnClickListener { copy() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once in onViewCreated, so returning from login or
        // scanning re-checks the state and restarts the timer that onStop cancelled.
        when (viewModel.start()) {
            TwoFactorAuthViewModel.UiState.LOGIN -> showLogin()
            TwoFactorAuthViewModel.UiState.TWO_FACTOR_SCAN -> showTwoFactorScan()
            TwoFactorAuthViewModel.UiState.AUTH_CODE -> generateCode()
        }
    }

    private fun copy() {
        viewModel.copyCurrentPassword()
        activity?.runOnUiThread {
            Toast.makeText(
                context,
                requireContext().getText(R.string.two_fa_totp_copied),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun setupMenu() {
        binding.fragmentTwoFactorAuthToolbar.navigationIcon = ResourcesCompat.getDrawable(
            resources,
            R.drawable.quantum_ic_arrow_back_grey600_24,
            null
        )
        binding.fragmentTwoFactorAuthToolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        binding.fragmentTwoFactorAuthToolbar.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.fragment_two_factor_auth_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.action_2fa_copy -> {
                        copy()
                    }

                    R.id.action_2fa_delete -> {
                        activity?.runOnUiThread {
                            // The dialog is attached to the activity's fragment manager with no
                            // tag.
                            TwoFactorDeleteSecretDialogFragment().show(
                                requireActivity().supportFragmentManager,
                                null
                            )
                        }
                    }
                }
                // Returns true for every item, including ids not handled above, so any selection
                // counts as consumed here.
                return true
            }
        }, viewLifecycleOwner)
    }

    private fun showLogin() {
        // Pops back to account_overview without removing it, because inclusive is false, which
        // drops this screen and anything above it.
        this.findNavController().popBackStack(R.id.account_overview, false)
    }

    private fun showTwoFactorScan() {
        // Pops up to, but not including, account_overview before navigating, so going back from
        // the scan screen lands on account_overview rather than here.
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.account_overview, false).build()
        this.findNavController()
            .navigate(R.id.two_factor_scan_fragment, null, navOptions)
    }

    private fun generateCode() {
        // Read fresh from the repository on each call, so a call triggered by the timer picks up
        // the code for the new window.
        val newPassword = viewModel.currentPassword
        // A code of any other length leaves the shown digits and the timer untouched; each
        // character must also be a decimal digit, since toInt throws otherwise.
        if (newPassword.length != 6) {
            return
        }
        animateTextView(newPassword[0].toString().toInt(), binding.number0)
        animateTextView(newPassword[1].toString().toInt(), binding.number1)
        animateTextView(newPassword[2].toString().toInt(), binding.number2)
        animateTextView(newPassword[3].toString().toInt(), binding.number3)
        animateTextView(newPassword[4].toString().toInt(), binding.number4)
        animateTextView(newPassword[5].toString().toInt(), binding.number5)
        resetProgressBar()
    }

    private fun resetProgressBar() {
        binding.progressbar.setProgress(0)

        // Start the timer at the remaining part of the current 30-second window.
        val remainingSeconds = getTimeTillNextPassword()
        mCountDownTimer?.cancel()
        // The extra second makes the timer finish just after the window boundary; for example, 14
        // remaining seconds gives a 15000 ms timer ticking about once a second.
        mCountDownTimer = object : CountDownTimer(remainingSeconds * 1000L + 1000L, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Animates the bar over one second to the whole seconds left, so 14500 ms left
                // animates to 14 and the bar drains smoothly instead of jumping.
                ObjectAnimator.ofInt(
                    binding.progressbar,
                    "progress",
                    (millisUntilFinished / 1000).toInt()
                ).setDuration(1000).start()
            }

            override fun onFinish() {
                // Shows the next code, which in turn starts a fresh countdown for the following
                // window.
                generateCode()
            }
        }
        mCountDownTimer?.start()
    }

    private fun animateTextView(finalValue: Int, textview: TextView) {
        // Digits below 5 count down from 9 and the rest count up from 0, so each digit rolls
        // through at least six values; totalDifference lies between 5 and 9 and is never zero.
        val start = if (finalValue < 5) 9 else 0
        // Base delay step in milliseconds
        val totalTime = 100

        val decelerateInterpolator = DecelerateInterpolator(0.8f)

        val minValue = min(start, finalValue)
        val maxValue = max(start, finalValue)
        val totalDifference = abs(finalValue - start)
        val handler = Handler(Looper.getMainLooper())

        for (i in minValue..maxValue) {
            // Measured from minValue, so the fraction stays within 0..1 for digits below 5 too
            // (9 down to 2: i = 9 gave 9 / 7, past the interpolator's range, and NaN).
            val elapsedTime = (i - minValue).toFloat() / totalDifference
            val interpolatedTime = decelerateInterpolator.getInterpolation(elapsedTime)
            val delay = (interpolatedTime * totalTime).roundToInt()
            // Scaling the eased step by i spreads the updates out. With finalValue 7 (start 0), i
            // = 7 gets delay 100 and shows 7 at 700 ms. With finalValue 2 (start 9), i = 2 shows 9
            // at 0 ms and i = 9 shows 2 at 900 ms.
            val cumulativeDelay = delay * i
            // Counting down from start, the last step (i = maxValue) shows finalValue.
            val currentNumber = if (start > finalValue) start - (i - minValue) else i
            // Each value is posted separately to the main looper, and the delays never decrease
            // with i, so the text view ends on finalValue.
            handler.postDelayed({
                textview.text = currentNumber.toString()
            }, cumulativeDelay.toLong())
        }
    }

    private fun getTimeTillNextPassword(): Long {
        val now = GregorianCalendar()
        now.timeInMillis = System.currentTimeMillis()
        val next = GregorianCalendar()
        next.timeInMillis = now.timeInMillis
        // Clears milliseconds so that the target is an exact :00 or :30 boundary.
        next.set(Calendar.MILLISECOND, 0)
        if (now.get(Calendar.SECOND) >= 30) {
            next.set(Calendar.SECOND, 0)
            // Setting MINUTE past 59 relies on the calendar's default lenient mode to roll over
            // into the next hour.
            next.set(Calendar.MINUTE, now.get(Calendar.MINUTE) + 1)
        } else {
            next.set(Calendar.SECOND, 30)
        }

        val remainingSeconds =
            ((next.timeInMillis - now.timeInMillis) / 1000 % 60)
        return remainingSeconds
    }

    override fun onStop() {
        super.onStop()
        // Stops the refresh chain while the fragment is not visible; onResume starts it again.
        mCountDownTimer?.cancel()
    }
}
