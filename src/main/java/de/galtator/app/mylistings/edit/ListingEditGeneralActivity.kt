/*
 * Drives the form for editing one listing, or creating one when no id is given, on top of
 * ListingEditGeneralPresenter. onCreate reads an optional id and NewAd from the intent, builds the
 * presenter, shows the progress overlay and asks for categories. The View callbacks
 * (setAvailableValues* and the others) fill each section from presenter.ad. They also install
 * listeners that write each choice into both presenter.ad and presenter.newAd, so the two copies
 * stay in step. Typed machine-type and description texts wait in two maps until setMachineType and
 * setDescription copy them over. The update button runs the Saripaar validator, and its listener
 * methods decide between a quota check and an upload.
 */
package de.galtator.app.mylistings.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import de.galtator.app.R
import de.galtator.app.adapter.EditTextAdapterHorizontal
import de.galtator.app.adapter.ImageGridAdapter
import de.galtator.app.categories.Category
import de.galtator.app.databinding.ActivityListingEditBinding
import de.galtator.app.mylistings.model.NewAd
import de.galtator.app.utils.Utils
import java.util.Calendar

/**
 * Edits an own listing (or, with no id, a new one) on one form: general data, categories, further
 * details, location, duration and reference/video. The presenter loads and uploads; this screen
 * fills the form from the presenter's copies and writes the user's choices back into them.
 */
class ListingEditGeneralActivity : AppCompatActivity(), ListingEditGeneralPresenter.View,
    Validator.ValidationListener {

    lateinit var binding: ActivityListingEditBinding
    private lateinit var presenter: ListingEditGeneralPresenter
    private lateinit var validator: Validator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListingEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        validator = Validator(this)
        validator.setValidationListener(this)
        // getLongExtra returns the default -1 when the extra is absent, and takeIf turns that into
        // null. A null presenter.listingId later selects the new-listing path in
        // onValidationSucceeded, and buildIntent leaves the extra out for a null id.
        val listingId = intent.getLongExtra(EXTRA_LISTING_ID, -1L).takeIf { it != -1L }
        val newAd = IntentCompat.getParcelableExtra(intent, EXTRA_NEW_AD, NewAd::class.java)
        // The presenter gets only a flag saying whether a NewAd was passed; the object itself
        // replaces presenter.newAd on the next line.
        presenter = ListingEditGeneralPresenter(this, listingId, this, newAd != null)
        newAd?.let { presenter.newAd = it }
        // The hints block (terms checkbox) stays hidden until setUpNotes shows it.
        binding.hints.root.visibility = View.GONE
        // The map comes from Play services; without them (as on this host) the location section
        // shows the address field alone.
        if (savedInstanceState == null && hasPlayServices()) {
            // After recreation the fragment manager restores the map fragment itself, so it is
            // added only on a fresh start. commitNow attaches it before onCreate returns, so
            // findFragmentById in setMapMarkerOR can find it.
            supportFragmentManager.beginTransaction().replace(R.id.map, SupportMapFragment()).commitNow()
        }
        // The outcome arrives in onValidationSucceeded or onValidationFailed.
        binding.buttonUpdate.setOnClickListener { validator.validate() }
        // The overlay stays visible until hideProgressBar is called.
        showProgressBar()
        presenter.getCategories()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onValidationSucceeded() {
        // A listing without an id is new, so the user's quota is checked first; an existing
        // listing is uploaded directly.
        if (presenter.listingId == null) presenter.checkUserQuota() else presenter.uploadEditedListing()
    }

    override fun onValidationFailed(errors: List<ValidationError>) {
        for (error in errors) {
            val view = error.view
            // The condition spinner is tested before the general Spinner case because it is a
            // Spinner too; otherwise its error would show the category message instead.
            if (view is EditText) view.error = error.getCollatedErrorMessage(this)
            else if (view == binding.general.status) binding.general.validationCondition.visibility = View.VISIBLE
            else if (view is Spinner) binding.categories.validationCategory.visibility = View.VISIBLE
        }
    }

    override fun hideProgressBar() {
        binding.loadingView.visibility = View.GONE
    }

    override fun showProgressBar() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun finishActivity() {
        finish()
    }

    override fun setAvailableValuesCategory() {
        val ad = presenter.ad
        // Returns without filling anything while the category tree is not loaded.
        val main = presenter.categories ?: return
        // The three spinners form a cascade: each selection writes its id (or -1 for none,
        // EditableAd's marker) into both copies and fills the next spinner with its children.
        // Example: choosing a main category with no children hides subCategoryFirst and reports
        // null, which sets category2Id to -1 and in turn hides subCategorySecond and sets
        // category3Id to -1.
        fillCategorySpinner(binding.categories.mainCategory, main, ad.category1Id) { category ->
            ad.category1Id = category?.id ?: -1L
            presenter.newAd.category1Id = ad.category1Id
            presenter.categoriesSub1 = category?.children
            fillCategorySpinner(binding.categories.subCategoryFirst, category?.children, ad.category2Id) { sub ->
                ad.category2Id = sub?.id ?: -1L
                presenter.newAd.category2Id = ad.category2Id
                presenter.categoriesSub2 = sub?.children
                fillCategorySpinner(binding.categories.subCategorySecond, sub?.children, ad.category3Id) { leaf ->
                    ad.category3Id = leaf?.id ?: -1L
                    presenter.newAd.category3Id = ad.category3Id
                }
            }
        }
    }

    /**
     * Fills [spinner] with "choose" and [categories] (hidden when there are none), selects
     * [selectedId] and reports each choice (null for "choose") to [onSelected].
     */
    private fun fillCategorySpinner(
        spinner: Spinner,
        categories: List<Category>?,
        selectedId: Long?,
        onSelected: (Category?) -> Unit,
    ) {
        // Reporting null here makes the callback clear this level's id and every level below it.
        if (categories.isNullOrEmpty()) {
            spinner.visibility = View.GONE
            onSelected(null)
            return
        }
        spinner.visibility = View.VISIBLE
        // Position 0 is "choose", so category i sits at position i + 1.
        spinner.adapter = spinnerAdapter(listOf(getString(R.string.choose)) + categories.map { it.name })
        // indexOfFirst returns -1 when selectedId is null, -1 or unknown, which adds up to
        // position 0, "choose". Passing false selects without animation.
        spinner.setSelection(categories.indexOfFirst { it.id == selectedId } + 1, false)
        // The initial selection is reported at once, so child spinners fill without waiting for a
        // listener event; getOrNull(-1) yields null for "choose".
        onSelected(categories.getOrNull(spinner.selectedItemPosition - 1))
        spinner.onItemSelectedListener = onItemSelected { position ->
            if (position > 0) binding.categories.validationCategory.visibility = View.GONE
            onSelected(categories.getOrNull(position - 1))
        }
    }

    override fun setAvailableValuesGeneral() {
        val ad = presenter.ad
        val general = binding.general
        general.manufacturer.setText(ad.manufacturer)
        general.model.setText(ad.model)
        general.price.setText(ad.price)
        general.VATNotIncluded.isChecked = ad.priceVATNotIncluded
        general.priceTradeable.isChecked = ad.priceNegotiable

        // The spinner lists the conditions' display values. A condition key missing from the map
        // gives indexOf(null) = -1, so the spinner selects position 0, "choose".
        val conditions = presenter.conditions.values.toList()
        general.status.adapter = spinnerAdapter(listOf(getString(R.string.choose)) + conditions)
        general.status.setSelection(conditions.indexOf(presenter.conditions[ad.condition]) + 1, false)
        general.status.onItemSelectedListener = onItemSelected { position ->
            if (position > 0) {
                general.validationCondition.visibility = View.GONE
                // The display value, not the map key, is handed to the presenter.
                presenter.setConditions(conditions[position - 1])
            }
        }

        val currencies = presenter.currencies.values.toList()
        // This spinner has no "choose" entry, so a position maps straight to
        // keys.elementAt(position); a map's keys and values iterate in the same order.
        general.currency.adapter = spinnerAdapter(currencies)
        // getCurrencyPos receives the display name when ad.priceCurrency is a known key, otherwise
        // the raw code, or an empty string when none is set.
        general.currency.setSelection(presenter.getCurrencyPos(presenter.currencies[ad.priceCurrency] ?: ad.priceCurrency ?: ""), false)
        general.currency.onItemSelectedListener = onItemSelected { position ->
            val key = presenter.currencies.keys.elementAt(position)
            ad.priceCurrency = key
            presenter.newAd.priceCurrency = key
        }

        // The years run from the current year down to 1950 inclusive, newest first. A stored year
        // outside that range selects "choose".
        val years = (Calendar.getInstance().get(Calendar.YEAR) downTo 1950).map { it.toString() }
        general.constructionYear.adapter = spinnerAdapter(listOf(getString(R.string.choose)) + years)
        general.constructionYear.setSelection(years.indexOf(ad.yearOfManufacture) + 1, false)
        general.constructionYear.onItemSelectedListener = onItemSelected { position ->
            ad.yearOfManufacture = years.getOrNull(position - 1)
            presenter.newAd.yearOfManufacture = ad.yearOfManufacture
        }

        general.imageCounter.text = presenter.imageURLs.size.toString()
        general.recyclerViewImages.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        general.recyclerViewImages.adapter = ImageGridAdapter(this, presenter.imageURLs, null, 0)
        general.editImages.setOnClickListener {
            // The images screen receives the current image ids and URLs, and its result comes back
            // through editImages.
            editImages.launch(ListingAddImagesActivity.buildIntent(this, ad.images, presenter.imageURLs))
        }

        // One row per language already present in the listing, with texts in the same order as the
        // keys. Edits only land in machineTypes until setMachineType runs.
        val languages = ArrayList(ad.machineType.keys)
        general.recyclerViewMachineType.layoutManager = LinearLayoutManager(this)
        general.recyclerViewMachineType.adapter = EditTextAdapterHorizontal(
            this, ArrayList(languages.map { ad.machineType[it] ?: "" }), languages, false, validator
        ) { text: Editable, language: String -> machineTypes[language] = text.toString() }
        val descriptionLanguages = ArrayList(ad.description.keys)
        general.recyclerViewDescription.layoutManager = LinearLayoutManager(this)
        general.recyclerViewDescription.adapter = EditTextAdapterHorizontal(
            this, ArrayList(descriptionLanguages.map { ad.description[it] ?: "" }), descriptionLanguages, true, validator
        ) { text: Editable, language: String -> descriptions[language] = text.toString() }
    }

    /** Takes the images as the images screen left them: rotated, removed or in another order. */
    private val editImages = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        // Without the images extra the current images are kept unchanged.
        val images = data.getStringArrayListExtra(ListingAddImagesActivity.EXTRA_IMAGES) ?: return@registerForActivityResult
        presenter.ad.images = ArrayList(images)
        presenter.newAd.images = ArrayList(images)
        // The same list object that ImageGridAdapter was given is cleared and refilled, and then
        // the adapter is notified.
        presenter.imageURLs.clear()
        presenter.imageURLs.addAll(data.getStringArrayListExtra(ListingAddImagesActivity.EXTRA_IMAGE_URLS).orEmpty())
        binding.general.imageCounter.text = presenter.imageURLs.size.toString()
        binding.general.recyclerViewImages.adapter?.notifyDataSetChanged()
    }

    /** The texts typed per language, copied into the listing by [setMachineType] and [setDescription]. */
    private val machineTypes = HashMap<String, String>()
    /**
     * Both maps start empty and are filled only by the text callbacks of the two adapters.
     */
    private val descriptions = HashMap<String, String>()

    override fun setMachineType() {
        // putAll merges: languages that were not edited keep their loaded text, and edited ones
        // overwrite it.
        presenter.ad.machineType.putAll(machineTypes)
        presenter.newAd.machineType.putAll(machineTypes)
    }

    override fun setDescription() {
        presenter.ad.description.putAll(descriptions)
        presenter.newAd.description.putAll(descriptions)
    }

    override fun setAvailableValuesLocation() {
        val location = binding.location
        location.machineLocation.setText(presenter.ad.location)
        // Only the search and done IME actions geocode the address. Returning false leaves the
        // event unconsumed, so the IME's default handling still runs.
        location.machineLocation.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.getLatLngForAddress(view.text.toString())
            }
            false
        }
        location.deleteLocation.setOnClickListener {
            location.machineLocation.setText("")
            presenter.ad.location = null
            presenter.newAd.location = null
        }
        val lat = presenter.ad.latitude
        val lng = presenter.ad.longitude
        // EditableAd marks missing coordinates with NaN, so both null and NaN skip the marker.
        if (lat != null && lng != null && !lat.isNaN() && !lng.isNaN()) setMapMarkerOR(LatLng(lat, lng), 12f)
    }

    override fun setMapMarkerOR(latLng: LatLng, zoom: Float?) {
        (supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync { map ->
            map.clear()
            map.addMarker(MarkerOptions().position(latLng))
            // A null zoom moves the camera but keeps the current zoom level.
            map.moveCamera(if (zoom != null) CameraUpdateFactory.newLatLngZoom(latLng, zoom) else CameraUpdateFactory.newLatLng(latLng))
        }
    }

    override fun setAvailableValuesReference() {
        val reference = binding.reference
        reference.referenceNo.setText(presenter.ad.internalId)
        // Only the first stored video id is shown, rebuilt into a watch URL.
        presenter.ad.videos.firstOrNull()?.let { reference.youtubeVideo.setText("https://www.youtube.com/watch?v=$it") }
        // The listener is added after the prefill, so the prefilled URL does not start an
        // availability check.
        reference.youtubeVideo.doAfterTextChanged { text ->
            val videoId = presenter.getVideoIdFromUrl(text.toString())
            // Text with no recognisable id empties the video list in both copies.
            if (videoId.isNullOrEmpty()) {
                presenter.ad.videos = ArrayList()
                presenter.newAd.videos = ArrayList()
            } else {
                presenter.checkYouTubeVideoIsAvailable(videoId)
            }
        }
    }

    override fun setAvailableValuesMachineNo() {
        val infos = binding.infos
        infos.machineNumber.setText(presenter.ad.machineNumber)
        infos.operatingHours.setText(presenter.ad.operatingHours)
        infos.priceTrade.setText(presenter.ad.tradePrice)
        infos.VATNotIncludedTrade.isChecked = presenter.ad.tradePriceVATNotIncluded
        infos.priceTradeableTrade.isChecked = presenter.ad.tradePriceNegotiable
    }

    override fun setAvailableValuesDuration() {
        val duration = binding.duration
        duration.forRent.isChecked = presenter.ad.forRent
        // The duration is stored in months as a Long; the bar takes an Int.
        duration.seekBarDuration.progress = presenter.ad.durationInMonths.toInt()
        duration.duration.text = presenter.ad.durationInMonths.toString()
        duration.seekBarDuration.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                duration.duration.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    override fun setUpNotes() {
        binding.hints.root.visibility = View.VISIBLE
        Utils.makeTextLink(binding.hints.agbCheckbox, this, R.string.agb_akzeptieren) {
            startActivity(Intent(this, de.galtator.app.info.AgbActivity::class.java))
        }
    }

    override fun hideDurationView() {
        binding.duration.root.visibility = View.GONE
    }

    private fun hasPlayServices(): Boolean =
        runCatching { packageManager.getPackageInfo("com.google.android.gms", 0) }.isSuccess

    private fun spinnerAdapter(items: List<String?>) =
        ArrayAdapter(this, android.R.layout.simple_spinner_item, items).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

    private fun onItemSelected(onSelected: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        // Adapts the listener interface to a position-only lambda; "nothing selected" is ignored.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelected(position)
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    companion object {
        private const val EXTRA_LISTING_ID = "listing_id"
        private const val EXTRA_NEW_AD = "new_ad"

        /**
         * Opens the editor for the own listing [listingId]; [newAd] (a listing being created) takes
         * priority over the loaded values where it has them.
         */
        fun buildIntent(context: Context, listingId: Long?, newAd: NewAd?): Intent =
            Intent(context, ListingEditGeneralActivity::class.java).apply {
                // A null id is not put, so onCreate reads the -1 default and treats the listing as
                // new.
                listingId?.let { putExtra(EXTRA_LISTING_ID, it) }
                newAd?.let { putExtra(EXTRA_NEW_AD, it) }
            }
    }
}
