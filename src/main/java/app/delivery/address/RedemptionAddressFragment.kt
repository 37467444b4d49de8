/*
 * Collects a delivery address for a redemption: name, email, phone and street text fields, plus
 * four cascading spinners for province, city, district and sub-district, with the postal code
 * taken from the chosen district. Each spinner is backed by an adapter that wraps one of the
 * public string lists. When only the placeholder entry is present, area data is requested from
 * ServiceFacade, and the spinners stay locked until then. Fields are checked when they lose focus
 * and again on Confirm, where the first failing field is scrolled into view. A fully valid form is
 * handed to the callback as a RedemptionActivity.RedemptionDelivery.
 */
package app.delivery.address

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.api.ServiceFacade

import app.common.util.AppUtils

import app.ui.widget.MaskTransformation

import quarador.android.a826urvashirautela.R

import mobi.quarador.music.standard.application.SysApplication
import mobi.quarador.music.standard.redemption.RedemptionActivity
import mobi.quarador.music.standard.util.extendobject.CustomSpinner

import org.apache.commons.validator.routines.EmailValidator

class RedemptionAddressFragment() : Fragment(), View.OnFocusChangeListener {
  /**
   * Receives navigation back to the code step and the finished delivery data; while it is null,
   * both buttons do nothing beyond validation.
   */
  @JvmField var callback: RedemptionView? = null

  private lateinit var tvDeliveryNote: TextView
  private lateinit var etName: EditText
  private lateinit var etEmail: EditText
  private lateinit var etPhone: EditText
  lateinit var rlProvince: RelativeLayout
  lateinit var rlCity: RelativeLayout
  lateinit var rlDistrict: RelativeLayout
  lateinit var rlSubDistrict: RelativeLayout
  lateinit var spProvince: CustomSpinner
  lateinit var spCity: CustomSpinner
  lateinit var spDistrict: CustomSpinner
  lateinit var spSubDistrict: CustomSpinner
  lateinit var pbProvince: ProgressBar
  lateinit var pbDistrict: ProgressBar
  private lateinit var etAddress: EditText
  private lateinit var tvPostal: TextView
  private lateinit var tvErrorName: TextView
  private lateinit var tvErrorEmail: TextView
  private lateinit var tvErrorPhone: TextView
  lateinit var tvErrorProvince: TextView
  lateinit var tvErrorCity: TextView
  lateinit var tvErrorDistrict: TextView
  lateinit var tvErrorSubDistrict: TextView
  private lateinit var tvErrorAddress: TextView
  private lateinit var scrollView: ScrollView

  /**
   * Each list starts with one empty entry, so a size of 1 or less means no areas have been loaded
   * yet. Index 0 is always a placeholder, and real choices start at index 1.
   */
  @JvmField var provinces: ArrayList<String> = arrayListOf("")
  @JvmField var cities: ArrayList<String> = arrayListOf("")
  @JvmField var districts: ArrayList<String> = arrayListOf("")
  @JvmField var subDistricts: ArrayList<String> = arrayListOf("")
  @JvmField var provinceCityMap = HashMap<String, List<String>>()
  @JvmField var cityDistrictMap = HashMap<String, List<String>>()
  @JvmField var districtPostalMap = HashMap<String, List<String>>()
  @JvmField var provinceAdapter: ArrayAdapter<String>? = null
  @JvmField var cityAdapter: ArrayAdapter<String>? = null
  @JvmField var districtAdapter: ArrayAdapter<String>? = null
  @JvmField var subDistrictAdapter: ArrayAdapter<String>? = null
  @JvmField var selectedProvince: String = ""
  @JvmField var selectedCity: String = ""
  @JvmField var selectedDistrict: String = ""

  companion object {
    /**
     * Passed to ButtonClickListener to choose which action a click performs.
     */
    private const val BTN_PREVIOUS = 0
    private const val BTN_CONFIRM = 1

    /**
     * Empties a spinner back to the single "" placeholder and disables it. Because validateSpinner
     * never flags a disabled spinner, this also hides that spinner's error.
     */
    @JvmStatic fun resetSpinner(activity: RedemptionAddressFragment, list: ArrayList<String>,
        adapter: ArrayAdapter<String>?, spinner: Spinner) {
      list.clear()
      list.add("")
      adapter?.notifyDataSetChanged()
      spinner.setSelection(0)
      spinner.isEnabled = false
      activity.validateSpinner(spinner)
    }

    /**
     * Rebuilds the list as a prompt followed by the values, e.g. ["A","B"] becomes
     * [prompt,"A","B"] with the prompt selected and the spinner enabled. ["A"] becomes
     * [prompt,"A"] with "A" selected, and validateSpinner then clears its error.
     */
    @JvmStatic fun fillSpinner(activity: RedemptionAddressFragment, values: Collection<String>,
        list: ArrayList<String>, adapter: ArrayAdapter<String>?, spinner: Spinner) {
      list.clear()
      list.add(activity.getString(R.string.RedeemAddressInputPlsSelect))
      list.addAll(ArrayList(values))
      adapter?.notifyDataSetChanged()
      // A single choice is preselected and locked
      if (values.size == 1) {
        spinner.setSelection(1)
        spinner.isEnabled = false
        activity.validateSpinner(spinner)
      } else {
        spinner.setSelection(0)
        spinner.isEnabled = true
      }
    }

    @JvmStatic fun getDistrictSpinner(activity: RedemptionAddressFragment): CustomSpinner {
      return activity.spDistrict
    }

    @JvmStatic fun getSubDistrictSpinner(activity: RedemptionAddressFragment): CustomSpinner {
      return activity.spSubDistrict
    }

    /**
     * Shows the first postal code listed for the district. If the district is null or empty, or
     * has no entry in districtPostalMap, tvPostal keeps whatever text it had.
     */
    @JvmStatic fun applyPostal(activity: RedemptionAddressFragment, district: String?) {
      if (!TextUtils.isEmpty(district)) {
        val postalList = activity.districtPostalMap[district]
        if (postalList != null && !postalList.isEmpty()) {
          activity.tvPostal.text = postalList[0]
        }
      }
    }

    /**
     * Position 0 is the placeholder, so it yields null, as does any position outside the list. For
     * example, [prompt,"X","Y"] at position 2 gives "Y".
     */
    @JvmStatic fun getSelectedSubDistrict(activity: RedemptionAddressFragment): String? {
      val selectedItemPosition = activity.spSubDistrict.selectedItemPosition
      return if (selectedItemPosition > 0 && selectedItemPosition < activity.subDistricts.size)
        activity.subDistricts[selectedItemPosition]
      else
        null
    }

    @JvmStatic fun getPostalTextView(activity: RedemptionAddressFragment): TextView {
      return activity.tvPostal
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View {
    // Only looks up views here; text, listeners and adapters are wired in onViewCreated, after
    // every lateinit field is set.
    val view = inflater.inflate(R.layout.redemption_info, container, false)
    scrollView = view.findViewById(R.id.scrollView)
    tvDeliveryNote = view.findViewById(R.id.tvDeliveryNote)
    etName = view.findViewById(R.id.etName)

    etEmail = view.findViewById(R.id.etEmail)
    etEmail.transformationMethod = MaskTransformation()

    etPhone = view.findViewById(R.id.etPhone)
    rlProvince = view.findViewById(R.id.rlProvince)
    rlCity = view.findViewById(R.id.rlCity)
    rlDistrict = view.findViewById(R.id.rlDistrict)
    rlSubDistrict = view.findViewById(R.id.rlSubDistrict)
    spProvince = view.findViewById(R.id.spProvince)
    spCity = view.findViewById(R.id.spCity)
    spDistrict = view.findViewById(R.id.spDistrict)
    spSubDistrict = view.findViewById(R.id.spSubDistrict)
    pbProvince = view.findViewById(R.id.pbProvince)
    pbDistrict = view.findViewById(R.id.pbDistrict)
    etAddress = view.findViewById(R.id.etAddress)
    tvPostal = view.findViewById(R.id.tvPostal)
    tvErrorName = view.findViewById(R.id.tvErrorName)
    tvErrorEmail = view.findViewById(R.id.tvErrorEmail)
    tvErrorPhone = view.findViewById(R.id.tvErrorPhone)
    tvErrorProvince = view.findViewById(R.id.tvErrorProvince)
    tvErrorCity = view.findViewById(R.id.tvErrorCity)
    tvErrorDistrict = view.findViewById(R.id.tvErrorDistrict)
    tvErrorSubDistrict = view.findViewById(R.id.tvErrorSubDistrict)
    tvErrorAddress = view.findViewById(R.id.tvErrorAddress)
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // All required-field messages share one format string, filled with each field's label.
    tvErrorName.text = getString(R.string.RedeemFieldIsRequired,
        getString(R.string.RedeemAddressInputName))
    tvErrorEmail.text = getString(R.string.RedeemFieldIsRequired,
        getString(R.string.RedeemAddressInputEmail))
    tvErrorPhone.text = getString(R.string.RedeemFieldIsRequired,
        getString(R.string.RedeemAddressInputPhone))
    tvErrorProvince.text = getString(R.string.RedeemFieldIsRequired,
        getString(R.string.RedeemAddressInputProvince))
    tvErrorCity.text = getString(R.string.RedeemFieldIsRequired,
        getString(R.string.RedeemAddressInputCity))
    tvErrorDistrict.text = getString(R.string.RedeemFieldIsRequired,
        getString(R.string.RedeemAddressInputDistrict))
    tvErrorSubDistrict.text = getString(R.string.RedeemFieldIsRequired,
        getString(R.string.RedeemAddressInputSubdistrict))
    tvErrorAddress.text = getString(R.string.RedeemFieldIsRequired,
        getString(R.string.RedeemAddressInputAddress))

    // A single fragment-level listener serves the four text fields; onFocusChange casts the view
    // to EditText on that basis.
    etName.onFocusChangeListener = this
    etEmail.onFocusChangeListener = this
    etPhone.onFocusChangeListener = this
    etAddress.onFocusChangeListener = this

    // The adapters wrap the lists themselves rather than copies, so the helpers can change a list
    // in place and then call notifyDataSetChanged.
    provinceAdapter = ArrayAdapter(activity, R.layout.spinner_text_view, provinces)
    cityAdapter = ArrayAdapter(activity, R.layout.spinner_text_view, cities)
    districtAdapter = ArrayAdapter(activity, R.layout.spinner_text_view, districts)
    subDistrictAdapter = ArrayAdapter(activity, R.layout.spinner_text_view, subDistricts)

    spProvince.adapter = provinceAdapter
    spCity.adapter = cityAdapter
    spDistrict.adapter = districtAdapter
    spSubDistrict.adapter = subDistrictAdapter

    // One shared handler receives the open/close events of all four spinners.
    val spinnerEventsHandler = SpinnerEventsHandler(this)
    spProvince.setSpinnerEventsListener(spinnerEventsHandler)
    spCity.setSpinnerEventsListener(spinnerEventsHandler)
    spDistrict.setSpinnerEventsListener(spinnerEventsHandler)
    spSubDistrict.setSpinnerEventsListener(spinnerEventsHandler)

    spProvince.onItemSelectedListener = ProvinceSelectedListener(this)
    spCity.onItemSelectedListener = CitySelectedListener(this)
    spDistrict.onItemSelectedListener = DistrictSelectedListener(this)
    spSubDistrict.onItemSelectedListener = SubDistrictSelectedListener(this)

    // Areas not loaded yet: lock the spinners and fetch them
    if (provinces.size <= 1) {
      pbProvince.visibility = View.VISIBLE
      spProvince.isEnabled = false
      spCity.isEnabled = false
      spDistrict.isEnabled = false
      spSubDistrict.isEnabled = false
      val areaRequestCallback = AreaRequestCallback(this)
      val appService = ServiceFacade.getInstance()
      appService.getUserLogisticsAreas(LogisticsAreasCallback(areaRequestCallback))
    }

    view.findViewById<View>(R.id.tvPrevious).setOnClickListener(
        ButtonClickListener(BTN_PREVIOUS, this))
    view.findViewById<View>(R.id.tvConfirm).setOnClickListener(ButtonClickListener(BTN_CONFIRM, this))
  }

  internal fun hideKeyboard() {
    // Uses the focused view's window token, or a new unattached View when nothing has focus.
    val imm = activity?.getSystemService(
        Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(
        (activity?.currentFocus
            ?: View(activity)).windowToken,
        0)
  }

  override fun onStart() {
    super.onStart()
    // Sends the page-view event on every start, including returns to this screen.
    SysApplication.getInstance().analyticsObservable.trackEvent("RedAddressPV")
  }

  /**
   * Acts only when focus is lost. If the whole form is still blank, validateForm hides every
   * error, so moving through an empty form never flags anything.
   */
  override fun onFocusChange(view: View?, hasFocus: Boolean) {
    if (hasFocus) {
      return
    }

    if (validateForm()) {
      return
    }

    val editText = view as EditText

    when (editText.id) {
      R.id.etAddress -> validateText(tvErrorAddress, editText)
      R.id.etEmail -> validateEmail(editText)
      R.id.etName -> validateText(tvErrorName, editText)
      R.id.etPhone -> validateText(tvErrorPhone, editText)
    }
  }

  // Returns true when the whole form is still blank, hiding every error in that case
  private fun validateForm(): Boolean {
    if (TextUtils.isEmpty(etName.text.toString().trim())
        && TextUtils.isEmpty(etEmail.text.toString().trim())
        && TextUtils.isEmpty(etPhone.text.toString().trim())
        && TextUtils.isEmpty(etAddress.text.toString().trim())
        && spProvince.selectedItemPosition == 0
        && spCity.selectedItemPosition == 0
        && spDistrict.selectedItemPosition == 0
        && spSubDistrict.selectedItemPosition == 0) {
      showError(false, tvErrorName, etName)
      showError(false, tvErrorEmail, etEmail)
      showError(false, tvErrorPhone, etPhone)
      showError(false, tvErrorAddress, etAddress)
      showError(false, tvErrorProvince, rlProvince)
      showError(false, tvErrorCity, rlCity)
      showError(false, tvErrorDistrict, rlDistrict)
      showError(false, tvErrorSubDistrict, rlSubDistrict)
      return true
    }
    return false
  }

  /**
   * A disabled spinner is never flagged, which covers both a locked single choice and a reset,
   * not-yet-loaded level. Returns showError's result, where true means an error is shown.
   */
  private fun validateSpinner(spinner: Spinner): Boolean {
    val isEmptyValue = spinner.isEnabled
        && spinner.selectedItemPosition == 0
    when (spinner.id) {
      R.id.spProvince -> return showError(isEmptyValue, tvErrorProvince, rlProvince)
      R.id.spCity -> return showError(isEmptyValue, tvErrorCity, rlCity)
      R.id.spDistrict -> return showError(isEmptyValue, tvErrorDistrict, rlDistrict)
      R.id.spSubDistrict -> return showError(isEmptyValue, tvErrorSubDistrict, rlSubDistrict)
    }
    return true
  }

  private fun validateText(error: TextView, editText: EditText): Boolean {
    return showError(TextUtils.isEmpty(editText.text.toString().trim()), error,
        editText)
  }

  /**
   * The email error view holds two messages, so its text is set first: "required" when the field
   * is blank, "not valid" when it is filled but fails the Apache Commons EmailValidator check. An
   * empty email counts as invalid.
   */
  private fun validateEmail(editText: EditText): Boolean {
    val email = editText.text.toString().trim()
    val isEmpty = TextUtils.isEmpty(email)
    tvErrorEmail.text = if (isEmpty)
      getString(R.string.RedeemFieldIsRequired, getString(R.string.RedeemAddressInputEmail))
    else
      getString(R.string.RedeemEmailNotValid)
    val isValidEmail = if (email.isNotEmpty())
      EmailValidator.getInstance().isValid(email)
    else
      false
    return showError(!isValidEmail, tvErrorEmail, editText)
  }

  /**
   * Returns isError, so every validate method returns true when the field is in error. INVISIBLE
   * is used rather than GONE, so the error line keeps its space and the layout does not shift.
   */
  fun showError(isError: Boolean, textView: TextView, view: View): Boolean {
    if (isError) {
      textView.visibility = View.VISIBLE
      view.setBackgroundResource(R.drawable.edit_red_border)
      return true
    } else {
      textView.visibility = View.INVISIBLE
      view.setBackgroundResource(R.drawable.edit_gray_border)
    }
    return false
  }

  // Scrolls below the given view and moves focus to the field in error, if any
  private fun scrollToView(target: View, scrollFocus: View?) {
    // Scrolling to the bottom of the view just above the failing field puts that field at the top
    // of the screen.
    scrollView.scrollTo(0, target.bottom)
    activity?.currentFocus?.clearFocus()
    scrollFocus?.requestFocus()
  }

  /**
   * Only defers to the superclass; no view state is released here.
   */
  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * One instance per button; where selects between returning to the code step and confirming.
   */
  private class ButtonClickListener : View.OnClickListener {
    private val where: Int
    private val fragment: RedemptionAddressFragment

    constructor(where: Int, fragment: RedemptionAddressFragment) {
      this.where = where
      this.fragment = fragment
    }

    override fun onClick(v: View?) {
      when (where) {
        BTN_PREVIOUS -> fragment.callback?.showCodeStep()
        BTN_CONFIRM -> {
          // A completely blank form is not flagged field by field; instead a dialog asks about
          // skipping delivery, and DeliveryConfirmCallback handles the answer.
          if (fragment.validateForm()) {
            AppUtils.createHorizontalDialogDefault(fragment.activity, null,
                fragment.getString(R.string.RedeemSkipDelivery),
                fragment.getString(R.string.RedeemSkipDeliveryBack), fragment.getString(R.string.ok),
                DeliveryConfirmCallback(fragment)).show()
            return
          }

          // Only the first invalid field is scrolled to
          var hasErrors = false
          // Every check still runs so all errors become visible, and hasErrors only limits the
          // scroll. For example, if the phone and city are both missing, both show errors but the
          // scroll goes to phone.
          if (fragment.validateText(fragment.tvErrorName, fragment.etName)) {
            hasErrors = true
            fragment.scrollToView(fragment.tvDeliveryNote, fragment.etName)
          }
          if (fragment.validateEmail(fragment.etEmail) && !hasErrors) {
            hasErrors = true
            fragment.scrollToView(fragment.tvErrorName, fragment.etEmail)
          }
          if (fragment.validateText(fragment.tvErrorPhone, fragment.etPhone) && !hasErrors) {
            hasErrors = true
            fragment.scrollToView(fragment.tvErrorEmail, fragment.etPhone)
          }
          if (fragment.validateSpinner(fragment.spProvince) && !hasErrors) {
            hasErrors = true
            // Spinner errors pass no focus target and hide the keyboard instead, since a spinner
            // takes no text input.
            fragment.hideKeyboard()
            fragment.scrollToView(fragment.tvErrorPhone, null)
          }
          if (fragment.validateSpinner(fragment.spCity) && !hasErrors) {
            hasErrors = true
            fragment.hideKeyboard()
            fragment.scrollToView(fragment.tvErrorProvince, null)
          }
          if (fragment.validateSpinner(fragment.spDistrict) && !hasErrors) {
            hasErrors = true
            fragment.hideKeyboard()
            fragment.scrollToView(fragment.tvErrorCity, null)
          }
          if (fragment.validateSpinner(fragment.spSubDistrict) && !hasErrors) {
            hasErrors = true
            fragment.hideKeyboard()
            fragment.scrollToView(fragment.tvErrorDistrict, null)
          }
          if (fragment.validateText(fragment.tvErrorAddress, fragment.etAddress) && !hasErrors) {
            fragment.scrollToView(fragment.tvErrorSubDistrict, fragment.etAddress)
            hasErrors = true
          }
          if (!hasErrors) {
            // Reached only when every check passes. Selected values come from the getSelected
            // helpers, so a locked single choice is sent as its value, and an unselected position
            // is sent as null.
            fragment.callback?.onCouponChecked(RedemptionActivity.RedemptionDelivery(
                fragment.etName.text.toString().trim(),
                fragment.etEmail.text.toString().trim(),
                fragment.etPhone.text.toString().trim(),
                fragment.getSelectedProvince(),
                fragment.getSelectedCity(),
                fragment.getSelectedDistrict(),
                getSelectedSubDistrict(fragment),
                fragment.etAddress.text.toString().trim(),
                getPostalTextView(fragment).text.toString().trim()))
          }
        }
      }
    }
  }

  /**
   * Same rule as getSelectedSubDistrict: the placeholder at 0 and any out-of-range position return
   * null.
   */
  fun getSelectedProvince(): String? {
    val selectedItemPosition = spProvince.selectedItemPosition
    return if (selectedItemPosition > 0 && selectedItemPosition < provinces.size)
      provinces[selectedItemPosition]
    else
      null
  }

  fun getSelectedCity(): String? {
    val selectedItemPosition = spCity.selectedItemPosition
    return if (selectedItemPosition > 0 && selectedItemPosition < cities.size)
      cities[selectedItemPosition]
    else
      null
  }

  fun getSelectedDistrict(): String? {
    val selectedItemPosition = spDistrict.selectedItemPosition
    return if (selectedItemPosition > 0 && selectedItemPosition < districts.size)
      districts[selectedItemPosition]
    else
      null
  }
}
