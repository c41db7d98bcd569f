/*
 * Drives an address picker with two modes. In text search, typed text is debounced into suggestion
 * lookups. On the map, the point where the pin rests is reverse-geocoded into an address, and
 * typed or chosen text can be forward-geocoded to move the camera. Every result flows back into
 * the shared addressText and coordinates fields, which confirmSelection hands to the coordinator.
 * Running geocodes are counted in pendingRequests, and that count together with the pin state
 * decides whether the my-location and confirm buttons are enabled. Suggestion searches are held in
 * searchDisposable and geocodes in disposables, so each kind can be cancelled on its own.
 */
package ru.mibetec.ui.address_selection

import addresses.AddressSuggestion
import app.location.Locator
import app.region.RegionProvider
import app.ui.list.SectionHeaderItem
import com.karumi.dexter.PermissionToken
import coordinator.AddressSelectionCoordinator
import geocoding.AddressRepository
import app.core.Schedulers
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.ProgressTransformer
import ru.mibetec.model.shared.AddressSelectionMode
import suggestions.AddressInteractor

class SelectAddressPresenter(
    private val strings: StringResources,
    private val suggestionsProvider: AddressInteractor,
    private val geocoderProvider: AddressRepository,
    private val regionProvider: RegionProvider,
    private val locator: Locator,
    private val title: String,
    private val emptyQueryHint: String,
    initialSelectionMode: AddressSelectionMode,
    initialAddress: String,
    private val coordinator: AddressSelectionCoordinator
) : BaseMoxyPresenter<AddressSelectionView>() {

  /**
   * Null until a geocode or a chosen suggestion supplies a point; any text edit resets it, so
   * confirmSelection can pass null.
   */
  private var coordinates: GeoLocation? = null

  private var selectionMode: AddressSelectionMode = initialSelectionMode
  private var addressText = initialAddress
  private var suggestions = emptyList<AddressSuggestion>()
  private var pinState = MapPinState.IDLE
  /**
   * True once the current addressText came from reverse geocoding the map; while true, sliding the
   * panel does not forward-geocode that same text again.
   */
  private var coordinatesResolved = false
  /**
   * Set when a camera move is expected to need an address (a current-location jump or
   * markAwaitingLocation); the next camera stop then reverse-geocodes, and every geocode outcome
   * clears it.
   */
  private var pendingGeocode = false
  private var cameraIdle = true
  private var searchDisposable: Disposable? = null
  /**
   * Geocodes subscribed but not yet finished: raised on subscribe, lowered on success or error,
   * and forced to 0 when onCameraMoving drops them, since disposed requests never report back.
   */
  private var pendingRequests = 0
  /**
   * Both flags start false, so the first updateControls with no pending request and a still pin
   * enables both buttons on the view.
   */
  private var locationButtonVisible = false
  private var loadingVisible = false

  private val disposables = CompositeDisposable()

  fun confirmSelection() {
    // Blank text does nothing; otherwise the coordinator gets the text with whatever point is
    // known, possibly null.
    if (addressText.isNotBlank()) {
      coordinator.onSelect(addressText, coordinates)
    }
  }

  fun close() {
    coordinator.onCancel()
  }

  fun switchToMap() {
    // Only a switch away from TEXT_SEARCH clears the suggestion list, error and loading; calling
    // this while already in MAP does nothing.
    if (selectionMode == AddressSelectionMode.TEXT_SEARCH) {
      selectionMode = AddressSelectionMode.MAP
      viewState.displaySuggestions(emptyList())
      viewState.hideError()
      viewState.hideLoading()
    }
  }

  fun switchToTextSearch() {
    if (selectionMode == AddressSelectionMode.MAP) {
      selectionMode = AddressSelectionMode.TEXT_SEARCH
      // Cleared so that a camera stop during typing does not reverse-geocode and overwrite the
      // text.
      pendingGeocode = false
      viewState.showKeyboard()
      if (isQueryTooShort(addressText)) {
        showEmptyHint()
      } else {
        // Drops any pending debounce timer so the immediate load is not followed by a duplicate
        // one.
        cancelScheduledSearch()
        loadSuggestions()
      }
    }
  }

  fun onCameraStopped(latitude: Double, longitude: Double) {
    cameraIdle = true
    // With pendingGeocode set, the resting point is reverse-geocoded in MAP mode only; otherwise
    // the pin simply returns to IDLE.
    if (pendingGeocode) {
      if (selectionMode == AddressSelectionMode.MAP) {
        requestAddressForCoordinates(latitude, longitude)
      }
    } else {
      updatePinState(MapPinState.IDLE)
    }
    updateControls()
  }

  fun onCameraMoving() {
    cameraIdle = false
    updatePinState(MapPinState.MOVING)
    // Only while waiting for a location-driven lookup: clear() disposes every running geocode,
    // forward ones included, so their callbacks never run and the counter has to be reset here.
    if (pendingGeocode && pendingRequests > 0) {
      disposables.clear()
      setPendingRequests(0)
    }
    updateControls()
  }

  fun clearSearch() {
    viewState.displaySearchString("")
    // With empty text isQueryTooShort is true, so this cancels any search and shows the
    // empty-query hint.
    setSearchText("")

    if (selectionMode == AddressSelectionMode.MAP) {
      viewState.expandBottomPanel(true)
    }
  }

  fun moveToCurrentLocation() {
    // With no last known location nothing happens and pendingGeocode keeps its value.
    locator.getLastLocation()?.let { location ->
      pendingGeocode = true
      viewState.moveCamera(location.latitude, location.longitude, DEFAULT_ZOOM_LEVEL, true)
    }
  }

  fun showPermissionRationale(token: PermissionToken?) {
    viewState.showLocationPermissionRationale(
        strings.getString(StringRes.permissionTitle),
        strings.getString(StringRes.permissionMessage),
        strings.getString(StringRes.permissionPositive),
        strings.getString(StringRes.permissionNegative),
        token
    )
  }

  fun showLocationLoading() {
    viewState.collapseBottomPanel(true)
  }

  fun markAwaitingLocation() {
    pendingGeocode = true
  }

  fun dismissKeyboard() {
    viewState.requestLocationPermissions()
  }

  fun onResume() {
  }

  fun onPause() {
  }

  fun showSearchInput() {
    viewState.showKeyboard()
  }

  fun onSlideOffsetChanged(offset: Float) {
    // Clamped to 0..1: 0 shows only map controls, 1 only text controls; e.g. 0.25 gives map alpha
    // 0.75 and text alpha 0.25.
    val normalizedOffset = offset.coerceIn(0f, 1f)
    viewState.setMapControlAlpha(1f - normalizedOffset)
    viewState.setTextControlAlpha(normalizedOffset)

    // The keyboard stays only while the panel is nearly fully open: 0.995 keeps it, 0.95 hides it.
    if (normalizedOffset < 0.99f) {
      viewState.hideKeyboard()
    }

    // Below 0.9, typed text with no map-derived point is geocoded to place the camera, skipped
    // while any geocode is counted as running; e.g. 0.95 hides the keyboard but geocodes nothing.
    if (normalizedOffset < 0.9f &&
        pendingRequests == 0 &&
        !coordinatesResolved &&
        addressText.isNotBlank()
    ) {
      moveMapToAddress(addressText)
    }
  }

  fun setSearchText(searchString: String) {
    // Any edit drops the known point and the resolved flag, since they described the previous
    // text.
    addressText = searchString
    coordinates = null
    coordinatesResolved = false
    // Under MIN_QUERY_LENGTH (3) characters, "ab" shows the hint and cancels any search, while
    // "abc" starts the 300 ms debounce.
    if (isQueryTooShort(searchString)) {
      showEmptyHint()
    } else {
      scheduleSuggestions()
    }
  }

  fun onSuggestionSelected(item: SectionHeaderItem) {
    // item.id is the index that loadSuggestions gave the row in the list stored in suggestions.
    val suggestion = suggestions[item.id]
    addressText = suggestion.address
    coordinatesResolved = false
    viewState.displaySearchString(addressText)
    // setSearchText nulls coordinates, so the suggestion's point must be assigned after it; this
    // call also schedules a fresh suggestion search for the chosen text.
    setSearchText(addressText)
    coordinates = suggestion.coordinates
  }

  override fun onDestroy() {
    super.onDestroy()
    cancelScheduledSearch()
    // dispose() rather than clear(), so any geocode added afterwards is disposed at once.
    disposables.dispose()
  }

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()

    viewState.setScreenTitle(title)
    viewState.setConfirmButtonTitle(strings.getString(StringRes.confirmButtonTitle))
    // The camera starts at the last known location at zoom 16, else at the current region's center
    // at zoom 14, without animation.
    val location = locator.getLastLocation()
    if (location != null) {
      viewState.moveCamera(location.latitude, location.longitude, 16f, false)
    } else {
      viewState.moveCamera(
          regionProvider.currentRegion.lat,
          regionProvider.currentRegion.lon,
          14f,
          false
      )
    }
    viewState.setMapPinState(MapPinState.IDLE)
    viewState.displaySearchString(addressText)

    when (selectionMode) {
      AddressSelectionMode.MAP -> {
        viewState.collapseBottomPanel(false)
        viewState.setMapControlAlpha(1.0f)
        viewState.setTextControlAlpha(0.0f)
        // A given address is forward-geocoded to place the camera; with none, the starting point
        // itself is reverse-geocoded into an address.
        if (addressText.isNotBlank()) {
          moveMapToAddress(addressText)
        } else {
          requestAddressForCoordinates(
              location?.latitude ?: regionProvider.currentRegion.lat,
              location?.longitude ?: regionProvider.currentRegion.lon
          )
        }
      }
      AddressSelectionMode.TEXT_SEARCH -> {
        viewState.expandBottomPanel(false)
        viewState.setMapControlAlpha(0.0f)
        viewState.setTextControlAlpha(1.0f)
        if (isQueryTooShort(addressText)) {
          showEmptyHint()
        } else {
          // Text mode both lists suggestions and geocodes the text, so the map behind the panel
          // already shows the address.
          loadSuggestions()
          moveMapToAddress(addressText)
        }
      }
      else -> Unit
    }
  }

  private fun loadSuggestions() {
    // Not debounced and not in disposables; searchDisposable holds it so cancelScheduledSearch and
    // onDestroy can stop it, and results arrive on the main thread.
    searchDisposable = suggestionsProvider.suggest(addressText)
        .observeOn(Schedulers.getMainThreadScheduler())
        .doOnSubscribe {
          viewState.displaySuggestions(emptyList())
          viewState.showLoading()
          viewState.hideError()
        }
        .doFinally {
          viewState.hideLoading()
        }
        .subscribe(
            {
              // On success suggestions is replaced, even by an empty list, and row ids index into
              // it; an empty result shows the same message as a failure.
              suggestions = it
              if (it.isEmpty()) {
                viewState.showError(strings.getString(StringRes.noSuggestions))
              } else {
                // Each row's id is its index, and a missing title falls back to the full address.
                viewState.displaySuggestions(it.mapIndexed { index: Int, item: AddressSuggestion ->
                  SectionHeaderItem(
                      index,
                      item.title ?: item.address,
                      item.subtitle
                  )
                })
              }
            },
            {
              viewState.showError(strings.getString(StringRes.noSuggestions))
            }
        )
  }

  private fun scheduleSuggestions() {
    // Each call cancels the previous timer or running search, so typing "abc" then "abcd" within
    // 300 ms yields one load, 300 ms after the last edit. When the timer fires, loadSuggestions
    // replaces searchDisposable with the search itself.
    cancelScheduledSearch()

    searchDisposable = Completable.timer(
        SEARCH_DELAY_MILLISECONDS,
        TimeUnit.MILLISECONDS
    ).observeOn(Schedulers.getMainThreadScheduler()).subscribe { loadSuggestions() }
  }

  private fun moveMapToAddress(query: String) {
    // onGeocodeStarted counts the request, and every outcome lowers the count again.
    val disposable = geocoderProvider.geocode(query)
        .subscribeOn(Schedulers.getThreadPoolScheduler())
        .doOnSubscribe(::onGeocodeStarted)
        .observeOn(Schedulers.getMainThreadScheduler())
        .compose(
            ProgressTransformer(
                { updatePinState(MapPinState.LOADING) },
                {}
            )
        )
        .subscribe(
            {
              // The text may have changed while this ran; the point is stored only if it still
              // matches, yet the camera moves either way.
              if (query == addressText) {
                coordinates = GeoLocation(it.latitude, it.longitude)
              }
              viewState.moveCamera(it.latitude, it.longitude, SEARCH_ZOOM_LEVEL, true)
              viewState.hideMapLoadingError()
              // While the user drags the map the pin stays MOVING, and onCameraStopped settles it
              // later.
              if (cameraIdle) {
                updatePinState(MapPinState.IDLE)
              }
              pendingGeocode = false
              onRequestFinished()
            },
            { handleGeocodingError(it) }
        )
    disposables.add(disposable)
  }

  private fun requestAddressForCoordinates(latitude: Double, longitude: Double) {
    val disposable = geocoderProvider.reverseGeocode(latitude, longitude)
        .subscribeOn(Schedulers.getThreadPoolScheduler())
        .observeOn(Schedulers.getMainThreadScheduler())
        .doOnSubscribe(::onReverseGeocodeStarted)
        .compose(
            ProgressTransformer(
                { updatePinState(MapPinState.LOADING) },
                {}
            )
        )
        .subscribe(
            {
              // Marks the text as map-derived so onSlideOffsetChanged does not geocode it back;
              // the stored point is the requested one, and only the address is taken from the
              // result.
              coordinatesResolved = true
              addressText = it.address
              coordinates = GeoLocation(latitude, longitude)
              viewState.displaySearchString(it.address)
              viewState.hideMapLoadingError()
              if (cameraIdle) {
                updatePinState(MapPinState.IDLE)
              }
              pendingGeocode = false
              onRequestFinished()
            },
            { handleGeocodingError(it) }
        )
    disposables.add(disposable)
  }

  private fun showEmptyHint() {
    // Drops any pending or running search so late results cannot replace the hint.
    cancelScheduledSearch()

    viewState.displaySuggestions(emptyList())
    viewState.hideLoading()
    viewState.showError(emptyQueryHint)
  }

  /**
   * "" and "ab" are too short; "abc" is not.
   */
  private fun isQueryTooShort(query: String): Boolean = query.length < MIN_QUERY_LENGTH

  private fun updatePinState(state: MapPinState) {
    // Skips repeat view calls for an unchanged state.
    if (pinState != state) {
      pinState = state
      viewState.setMapPinState(state)
    }
  }

  private fun cancelScheduledSearch() {
    searchDisposable?.dispose()
    searchDisposable = null
  }

  /**
   * The message is shown only in MAP mode. The pin error and the counter decrement apply in both
   * modes. In MAP mode any Throwable that is not an ApiException shows the loading failure message.
   */
  private fun handleGeocodingError(e: Throwable) {
    if (selectionMode == AddressSelectionMode.MAP) {
      val apiException = e as? ApiException
      // Besides non-ApiExceptions, an ApiException with no error or no codes also compares as
      // false here and gets the loading-failure message.
      val noMatches = apiException?.error?.errorCodes
          ?.any { it == ApiErrorCode.NO_LOCATION_MATCHES_ADDRESS } == true
      val message = if (noMatches) {
        strings.getString(StringRes.noAddressFound)
      } else {
        strings.getString(StringRes.mapLoadingFailed)
      }
      viewState.showMapLoadingError(message)
    }
    updatePinState(MapPinState.ERROR)
    pendingGeocode = false
    onRequestFinished()
  }

  /**
   * The Disposable goes unused; both start hooks only count the request.
   */
  private fun onGeocodeStarted(d: Disposable) {
    onRequestStarted()
  }

  private fun onReverseGeocodeStarted(d: Disposable) {
    onRequestStarted()
  }

  private fun onRequestStarted() {
    setPendingRequests(pendingRequests + 1)
  }

  private fun onRequestFinished() {
    setPendingRequests(pendingRequests - 1)
  }

  private fun setPendingRequests(count: Int) {
    pendingRequests = count
    updateControls()
  }

  private fun updateControls() {
    // The buttons are enabled only when the pin is not MOVING and no geocode is pending; e.g. one
    // running request disables both until it finishes.
    if (pinState == MapPinState.MOVING) {
      setLocationButtonVisible(false)
      setLoadingVisible(false)
    } else if (pendingRequests == 0) {
      setLocationButtonVisible(true)
      setLoadingVisible(true)
    } else {
      setLocationButtonVisible(false)
      setLoadingVisible(false)
    }
  }

  private fun setLocationButtonVisible(visible: Boolean) {
    if (locationButtonVisible != visible) {
      locationButtonVisible = visible
      viewState.setMyLocationButtonEnabled(visible)
    }
  }

  /**
   * This flag drives the confirm button's enabled state, so confirming waits for geocodes to
   * finish.
   */
  private fun setLoadingVisible(visible: Boolean) {
    if (loadingVisible != visible) {
      loadingVisible = visible
      viewState.setConfirmButtonEnabled(visible)
    }
  }

  private companion object {
    private const val SEARCH_DELAY_MILLISECONDS = 300L
    private const val MIN_QUERY_LENGTH = 3
    /**
     * Both camera jumps use zoom 17, closer than the starting zooms of 16 and 14.
     */
    private const val DEFAULT_ZOOM_LEVEL = 17f
    private const val SEARCH_ZOOM_LEVEL = 17f
  }
}
