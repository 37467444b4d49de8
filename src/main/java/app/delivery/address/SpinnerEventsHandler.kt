/*
 * Connects a CustomSpinner's open and close callbacks to the address fragment; only opening acts,
 * through the fragment's hideKeyboard, and closing does nothing.
 */
package app.delivery.address

import android.widget.Spinner

import mobi.quarador.music.standard.util.extendobject.CustomSpinner

/**
 * Hides the keyboard while an address spinner's list is open, so it does not cover the choices.
 */
class SpinnerEventsHandler(private val fragment: RedemptionAddressFragment) : CustomSpinner.SpinnerEventsListener {
  override fun onSpinnerOpened(spin: Spinner) {
    fragment.hideKeyboard()
  }

  override fun onSpinnerClosed(spin: Spinner) {
  }
}
