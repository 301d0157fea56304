/*
 * Renders a full-screen map of one position inside a Compose-based fragment. The view model
 * exposes a state flow that moves between Loading, Error and Success, and the content observes it
 * to put a spinner, a message or the map in the centre of the scaffold. The view model's type
 * decides only the title, and the back arrow pops the navigation back stack.
 */
package de.galtator.app.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.model.CameraPosition
import de.galtator.app.R
import de.galtator.app.search.filter.filterscreens.location.Map
import de.galtator.app.search.model.LocationMapType
import de.galtator.core.ui.theme.AppTheme

/**
 * Shows a listing's or its seller's location on the map at R.id.listing_location_map, from the
 * position or the address text that navigateToLocationMap passes.
 */
class LocationMapFragment : Fragment() {
    /**
     * Created through LocationMapViewModel.Factory and scoped to this fragment, so a configuration
     * change keeps the state it has already reached.
     */
    private val viewModel: LocationMapViewModel by viewModels { LocationMapViewModel.Factory }

    /**
     * content {} returns a ComposeView that holds this composition, so no layout file is inflated
     * here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        content {
            // Each new state from the view model recomposes the content below. The title is read
            // from viewModel.type directly, not from this state.
            val state by viewModel.state.collectAsState()
            AppTheme {
                Scaffold(
                    topBar = {
                        CenterAlignedTopAppBar(
                            title = {
                                Text(
                                    stringResource(
                                        if (viewModel.type == LocationMapType.Seller) R.string.verkäufer_standort else R.string.standort
                                    )
                                )
                            },
                            navigationIcon = {
                                IconButton(onClick = { findNavController().popBackStack() }) {
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                                }
                            },
                        )
                    },
                ) { paddingValues ->
                    Box(Modifier.padding(paddingValues).fillMaxSize(), contentAlignment = Alignment.Center) {
                        // Copying state into a local lets the smart casts to Error and Success
                        // hold inside each branch, because a delegated property cannot be smart
                        // cast. Success shows the shared filter map read-only: onSetLocation does
                        // nothing, radius is null, locationLoading is false, and the camera starts
                        // on the location at zoom 12.
                        when (val current = state) {
                            LocationMapViewModel.State.Loading -> CircularProgressIndicator()
                            is LocationMapViewModel.State.Error -> Text(current.message.asString(), Modifier.padding(16.dp))
                            is LocationMapViewModel.State.Success -> Map(
                                location = current.location,
                                onSetLocation = {},
                                radius = null,
                                modifier = Modifier.fillMaxSize(),
                                position = CameraPosition.fromLatLngZoom(current.location, 12f),
                                locationLoading = false,
                            )
                        }
                    }
                }
            }
        }
}
