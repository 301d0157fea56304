package de.galtator.app.mylistings.create

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.mobsandgeeks.saripaar.Validator
import de.galtator.app.R

/**
 * Creates a listing in four steps (images; category, manufacturer and model; machine type and
 * description; condition, price and terms), all filling the presenter's new listing. The last
 * step's button validates every step and saves; a step with a missing field is shown again with
 * its message.
 */
class ListingCreateActivity : AppCompatActivity(), ListingCreatePresenter.View {

    lateinit var presenter: ListingCreatePresenter

    private lateinit var pager: ViewPager2
    private lateinit var loadingView: View
    private lateinit var backButton: Button
    private lateinit var nextButton: Button

    private val steps = listOf(
        { ListingCreateFirstFragment() },
        { ListingCreateSecondFragment() },
        { ListingCreateThirdFragment() },
        { ListingCreateFourthFragment() },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_listing_create)
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)!!
        toolbar.setNavigationIcon(R.drawable.quantum_ic_arrow_back_grey600_24)
        toolbar.setNavigationOnClickListener { finish() }
        pager = findViewById(R.id.create_listing_pager)!!
        loadingView = findViewById(R.id.loading_view)!!
        backButton = findViewById(R.id.button_back)!!
        nextButton = findViewById(R.id.button_next)!!
        presenter = ListingCreatePresenter(this, null)
        presenter.validator = Validator(this).also { it.setValidationListener(presenter) }
        backButton.setOnClickListener {
            if (pager.currentItem == 0) finish() else pager.currentItem -= 1
        }
        nextButton.setOnClickListener {
            if (pager.currentItem == steps.lastIndex) presenter.validator?.validate()
            else pager.currentItem += 1
        }
        showProgressBar()
    }

    override fun initPager() {
        pager.isUserInputEnabled = false
        // Every step is kept alive, so each has put its rules on the validator before saving.
        pager.offscreenPageLimit = steps.size - 1
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = steps.size
            override fun createFragment(position: Int): Fragment = steps[position]()
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                nextButton.setText(if (position == steps.lastIndex) R.string.listing_save else R.string.listing_create_next)
            }
        })
    }

    override fun showProgressBar() {
        loadingView.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        loadingView.visibility = View.GONE
    }

    override fun showValidatorCategory() {
        pager.currentItem = 1
        (step(1) as? ListingCreateSecondFragment)?.showValidator()
    }

    override fun showValidatorCondition() {
        pager.currentItem = 3
        (step(3) as? ListingCreateFourthFragment)?.showValidator()
    }

    override fun showThirdFragment() {
        pager.currentItem = 2
    }

    /** The fragment of a step; FragmentStateAdapter tags it "f" + its item id (the position). */
    private fun step(position: Int): Fragment? = supportFragmentManager.findFragmentByTag("f$position")
}
