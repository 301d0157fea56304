/*
 * Holds the property-filter state shared between the filter screens as three StateFlows: the
 * single selected property, the list of boolean properties and the top-bar title. Each setter
 * writes these flows together inside a coroutine launched on viewModelScope, so the title follows
 * whichever mode was set last. setProperty leaves the boolean list as it is, while resetProperty
 * and setBoolProperties both clear the selected property.
 */
package de.galtator.app.search.filter.filterscreens.properties

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.galtator.app.R
import de.galtator.app.search.filter.model.PropertyFilter
import de.galtator.app.utils.extensions.capitalizeFirstChar
import de.galtator.core.ui.utils.UiText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PropertyFilterSharedViewModel : ViewModel() {

    companion object {
        /**
         * Creates instances with no arguments; screens only see the same state if they request the
         * view model from the same ViewModelStoreOwner.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { PropertyFilterSharedViewModel() }
        }
    }


    /**
     * Null means no single property is chosen; resetProperty and setBoolProperties both write null
     * here.
     */
    private val _currentSelectedProperty = MutableStateFlow<PropertyFilter?>(null)
    var currentSelectedProperty = _currentSelectedProperty.asStateFlow()


    // This is the title for the top bar in the PropertyFilter screens
    private val _topBarTitle =
        MutableStateFlow<UiText>(
            UiText.StringResource(R.string
                .result_filter_machine_details_and_equpiment)
        )
    var topBarTitle = _topBarTitle.asStateFlow()


    // This represents the list of all properties that are of DataType.BOOL.
    // It is separate from the currentSelectedProperty StateFlow,
    // which is cleared whenever this list is set.
    private val _boolProperties = MutableStateFlow<List<PropertyFilter>>(emptyList())
    var boolProperties = _boolProperties.asStateFlow()


    /**
     * Selects one property and puts its title, passed through capitalizeFirstChar, in the top bar;
     * the boolean list is not cleared.
     */
    fun setProperty(propertyFilter: PropertyFilter) {
        viewModelScope.launch {
            _currentSelectedProperty.emit(propertyFilter)
            _topBarTitle.emit(UiText.DynamicString(propertyFilter.title.capitalizeFirstChar()))
        }
    }

    fun resetProperty() {
        viewModelScope.launch {
            // set current property back to null
            _currentSelectedProperty.emit(null)
            _boolProperties.emit(emptyList())
            _topBarTitle.emit(
                UiText.StringResource(
                    R.string.result_filter_machine_details_and_equpiment
                )
            )
        }
    }

    /**
     * Switches to the boolean list view by clearing the single selection before storing the list
     * and the equipment title.
     */
    fun setBoolProperties(boolProperties: List<PropertyFilter>) {
        viewModelScope.launch {
            _currentSelectedProperty.emit(null)
            _boolProperties.emit(boolProperties)
            _topBarTitle.emit(
                UiText.StringResource(
                    R.string.result_filter_equipment
                )
            )
        }
    }
}
