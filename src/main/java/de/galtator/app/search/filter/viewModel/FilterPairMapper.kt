package de.galtator.app.search.filter.viewModel

// Keeps the second value of the previous pair and pairs it with the new value
class FilterPairMapper {
    suspend operator fun invoke(loggedInAndSelectedNetwork: Pair<Boolean, Boolean>, it: Boolean): Pair<Boolean, Boolean> {
        val (_, selectedNetwork) = loggedInAndSelectedNetwork
        // Example: (true, false) with new value true gives (false, true).
        return Pair(selectedNetwork, it)
    }
}
