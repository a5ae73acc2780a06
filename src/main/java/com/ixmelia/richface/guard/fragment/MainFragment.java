/*
 * Shows a settings screen whose switches, spinners, color buttons and goal fields mirror stored
 * preferences, and forwards user changes through Sender keyed by a preference name. onViewCreated
 * wires it in a fixed order: spinner helpers and adapters, spinner listeners, setDataToViews to
 * load values, switch listeners and the goal text watcher, then the premium lock state.
 * setDataFromPreferenceToView is the key-to-view router used by the initial load, the reset dialog
 * and incoming OnSettingsChangeEvent posts, which arrive through EventBus only between onStart and
 * onStop. Spinner positions become values again by indexing the same arrays that built their
 * adapters, and a delayed handler drives the city search dialog.
 */
package com.ixmelia.richface.guard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.activity.GoogleFitActivity;
import com.ixmelia.richface.guard.activity.MainActivity;
import com.ixmelia.richface.guard.adapter.CityAdapter;
import com.ixmelia.richface.guard.adapter.OnLocationSelected;
import com.ixmelia.richface.guard.adapter.RichFaceAdapter;
import com.ixmelia.richface.guard.adapter.SpinnerEnumAdapter;
import com.ixmelia.richface.guard.component.ColorPickerComponent;
import com.ixmelia.richface.guard.component.ColorPickerDialog;
import com.ixmelia.richface.guard.event.OnPremiumSetEvent;
import com.ixmelia.richface.guard.event.OnSettingsChangeEvent;
import com.ixmelia.richface.guard.service.BatteryStatusService;
import com.ixmelia.richface.guard.util.PhoneConstants;
import com.ixmelia.richface.guard.util.SpinnerHelper;
import com.ixmelia.richface.shared.event.OnWeatherChangeEvent;
import com.ixmelia.richface.shared.fit.service.GoogleFitUpdateService;
import com.ixmelia.richface.shared.http.RetrofitHttpUtil;
import com.ixmelia.richface.shared.json.Watch;
import com.ixmelia.richface.shared.location.LocationUtil;
import com.ixmelia.richface.shared.location.PlaceResult;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConstantsDataUtil;
import com.ixmelia.richface.shared.settings.constants.ColorConstants;
import com.ixmelia.richface.shared.settings.constants.ComplicationConstants;
import com.ixmelia.richface.shared.settings.constants.GoogleFitConstants;
import com.ixmelia.richface.shared.settings.constants.WatchConstants;
import com.ixmelia.richface.shared.settings.constants.WeatherConstants;
import com.ixmelia.richface.shared.settings.enums.BgHoverTypes;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;
import com.ixmelia.richface.shared.settings.enums.GoogleFitUpdateTime;
import com.ixmelia.richface.shared.settings.enums.ScreenTime;
import com.ixmelia.richface.shared.settings.enums.WatchDateFormat;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;
import com.ixmelia.richface.shared.settings.enums.WeatherProviders;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.settings.enums.WeatherUpdateTime;
import com.ixmelia.richface.shared.util.Sender;
import com.ixmelia.richface.shared.weather.service.UpdateWeatherService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own listener for all twelve switches, all thirteen spinners and the color picker
 * dialog, so each callback switches on the view id or the picker component to find the preference
 * key it belongs to.
 */
public class MainFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener,
        ColorPickerDialog.OnSelectColorPickerListener {
    private static final String TAG = "MainFragment";
    private static final boolean DEBUG_IN_APP = false;

    /**
     * Registered with MaterialViewPagerHelper in onViewCreated so the pager host can follow this
     * page's scrolling.
     */
    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.use24HourFormat)
    Switch digital24FormatClock;
    @BindView(R.id.fullAmbient)
    Switch fullAmbient;
    @BindView(R.id.usePresetColors)
    Switch colorOnTap;
    @BindView(R.id.leadingZero)
    Switch mLeadingZero;
    @BindView(R.id.smoothSeconds)
    Switch smoothSeconds;
    @BindView(R.id.showHands)
    Switch showHands;
    @BindView(R.id.useTapIndicator)
    Switch useTapIndicator;
    @BindView(R.id.smallPeekCard)
    Switch smallPeekCard;
    @BindView(R.id.useAnimation)
    Switch useAnimation;
    @BindView(R.id.displayTransparentPeek)
    Switch translucentCard;

    @BindView(R.id.enableNotification)
    Switch enableNotification;
    @BindView(R.id.vibrateOption)
    Switch hourVibrate;


    @BindView(R.id.weatherProviderSpinner)
    Spinner weatherProviderSpinner;
    @BindView(R.id.weatherUnitSpinner)
    Spinner weatherUnitSpinner;
    @BindView(R.id.weatherUpdateTimeSpinner)
    Spinner weatherUpdateTimeSpinner;
    @BindView(R.id.screenTimeSpinner)
    Spinner screenTimesSpinner;


    @BindView(R.id.googleFitUpdateTimeSpinner)
    Spinner fitUpdateTimeSpinner;
    @BindView(R.id.googleFitDistanceUnitSpinner)
    Spinner fitDistanceUnitSpinner;
    @BindView(R.id.dateFormatsSpinner)
    Spinner dateFormatSpinner;

    @BindView(R.id.timeZoneSpinner)
    Spinner timeZoneSpinner;

    @BindView(R.id.backgroundTypeSpinner)
    Spinner backgroundTypeSpinner;

    @BindView(R.id.complicationTopSpinner)
    Spinner complicationTopSpinner;

    @BindView(R.id.complicationRightSpinner)
    Spinner complicationRightSpinner;

    @BindView(R.id.complicationBottomSpinner)
    Spinner complicationBottomSpinner;

    @BindView(R.id.complicationLeftSpinner)
    Spinner complicationLeftSpinner;


    @BindView(R.id.bgColor)
    CircleButton bgColor;
    @BindView(R.id.bgColorAmbient)
    CircleButton bgColorAmbient;
    @BindView(R.id.textColor)
    CircleButton textColorBtn;
    @BindView(R.id.textColorAmbient)
    CircleButton textColorAmbientBtn;
    @BindView(R.id.detailsColor)
    CircleButton detailsColor;
    @BindView(R.id.detailsColorAmbient)
    CircleButton detailsColorAmbient;

    @BindView(R.id.goalSteps)
    EditText goalSteps;
    @BindView(R.id.goalWalking)
    EditText goalWalking;
    @BindView(R.id.goalRunning)
    EditText goalRunning;
    @BindView(R.id.goalBiking)
    EditText goalBiking;
    @BindView(R.id.goalDistance)
    EditText goalDistance;
    @BindView(R.id.goalCalories)
    EditText goalCalories;


    @BindView(R.id.btnPremium1)
    Button btnPremium1;
    @BindView(R.id.btnPremium2)
    Button btnPremium2;
    @BindView(R.id.btnPremium3)
    Button btnPremium3;
    @BindView(R.id.btnPremium4)
    Button btnPremium4;
    @BindView(R.id.btnGoogleFitSync)
    Button btnGoogleFitSync;

    @BindView(R.id.btnRemoteInstall)
    Button btnRemoteInstall;

    /**
     * Shows the current weather location, opens the location chooser when tapped, and is disabled
     * while the premium controls are locked.
     */
    @BindView(R.id.textViewLocation)
    TextView locationTextView;
    /**
     * Keeps whatever text it has until a weather update time has been stored.
     */
    @BindView(R.id.lastUpdateWeatherTime)
    TextView lastUpdateWeatherTime;
    /**
     * Shows the short code of the chosen distance unit beside the distance goal; set both from the
     * spinner callback and from the stored preference.
     */
    @BindView(R.id.goalDistanceValueLbl)
    TextView googleFitDistanceLblTextView;
    /**
     * Shows whether a signed-in account exists; refreshed on every onResume.
     */
    @BindView(R.id.textViewGoogleFit)
    TextView googleFitTextView;

    /**
     * Set only when the host is a MainActivity; the premium buttons and the more-watches button
     * call through it, so under any other host it stays null.
     */
    private MainActivity mainActivity;
    private CityAdapter cityAdapter;
    /**
     * Backs the time zone adapter and is also indexed by onItemSelected and searched by
     * setSpinnerDefaultValue, so spinner position and list index agree only while this one list
     * serves all three.
     */
    private List<String> timeZoneIds = new ArrayList<>();

    /****** MARKETING **********/
    @BindView(R.id.recyclerView_marketing)
    RecyclerView recyclerViewMarketing;
    /**
     * Created with an empty list in onViewCreated and filled when the marketing request returns.
     */
    private RichFaceAdapter richFaceAdapter;

    /**
     * Latest text typed in the location dialog; written on every keystroke and read when the
     * delayed lookup fires, so the lookup searches the newest text rather than the text that
     * scheduled it.
     */
    private String mQuery;
    /**
     * Wrappers around the bound spinners, created in onViewCreated and null before it; every
     * adapter, selection and listener call below goes through them.
     */
    SpinnerHelper weatherProviderSpinnerHelper;
    SpinnerHelper weatherUnitSpinnerHelper;
    SpinnerHelper weatherUpdateTimeSpinnerHelper;

    SpinnerHelper screenTimesSpinnerHelper;
    SpinnerHelper fitUpdateTimeSpinnerHelper;
    SpinnerHelper fitDistanceUnitSpinnerHelper;
    SpinnerHelper dateFormatSpinnerHelper;
    SpinnerHelper timeZoneSpinnerHelper;
    SpinnerHelper backgroundTypeSpinnerHelper;

    SpinnerHelper complicationTopSpinnerHelper;
    SpinnerHelper complicationRightSpinnerHelper;
    SpinnerHelper complicationBottomSpinnerHelper;
    SpinnerHelper complicationLeftSpinnerHelper;

    /**
     * Formats the stored millisecond update time for display, using the device's default time zone
     * and locale.
     */
    private SimpleDateFormat lastUpdateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Delay between the first keystroke and the lookup; one lookup at most is pending at any time.
     */
    private static final int QUERY_DELAY_MILLIS = 700;
    /**
     * Only message 0 is ever posted here, by the search field watcher, and handling it runs one
     * autocomplete search for whatever mQuery holds at that moment. Example: keystrokes at 0, 200
     * and 400 ms schedule a single lookup at 700 ms that searches the text as it stood after the
     * 400 ms keystroke; a keystroke at 800 ms finds nothing pending and schedules the next lookup
     * at 1500 ms.
     */
    private Handler mLookupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // retrieve the data
            LocationUtil.findLocationsAutocomplete(mQuery, new LocationUtil.FoundLocationListener() {
                @Override
                public void onSuccessResult(final PlaceResult result) {
                    // Results are applied on the UI thread because the adapter feeds a ListView;
                    // cityAdapter is whichever adapter the most recent showFindLocationDialog
                    // created.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cityAdapter.setPlaceList(result.results);
                        }
                    });
                }
            });
        }
    };

    /**
     * One watcher serves all six goal fields; afterTextChanged finds the source by comparing the
     * Editable reference with each field's editable text, then sends the number under that field's
     * KEY_GOALS_ key.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text and text with any non-digit character, such as "-5" or "1.5", is ignored,
            // so clearing a field sends nothing; "8000" typed in the steps field sends 8000 under
            // KEY_GOALS_STEPS.
            if (!TextUtils.isEmpty(editable.toString()) && TextUtils.isDigitsOnly(editable.toString())) {
                if(editable == goalSteps.getEditableText()){
                    Sender.sendData(getContext(), "KEY_GOALS_STEPS", Integer.valueOf(editable.toString()));
                } else if(editable == goalWalking.getEditableText()){
                    Sender.sendData(getContext(), "KEY_GOALS_WALKING", Integer.valueOf(editable.toString()));
                }  else if(editable == goalRunning.getEditableText()){
                    Sender.sendData(getContext(), "KEY_GOALS_RUNNING", Integer.valueOf(editable.toString()));
                }   else if(editable == goalBiking.getEditableText()){
                    Sender.sendData(getContext(), "KEY_GOALS_BIKING", Integer.valueOf(editable.toString()));
                }   else if(editable == goalDistance.getEditableText()){
                    Sender.sendData(getContext(), "KEY_GOALS_DISTANCE", Integer.valueOf(editable.toString()));
                }  else if(editable == goalCalories.getEditableText()){
                    Sender.sendData(getContext(), "KEY_GOALS_CALORIES", Integer.valueOf(editable.toString()));
                }
            }
        }
    };

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
        }

    }

    /**
     * Runs on every creation of this fragment, including re-creation by the system, before any
     * view exists, so the periodic battery service is started again each time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // run service to listen battery
        BatteryStatusService.startPeriodic(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop confines the four @Subscribe handlers to
        // the started period; events posted while stopped are not delivered, and onResume re-reads
        // the weather time, location and fit state from storage on each return.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setLastWeatherUpdateTime();
        updateLocationData();
        updateGoogleFitTextView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        // Fills every @BindView field and hooks the @OnClick methods; those fields are null before
        // this call, so nothing may touch them earlier.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        MaterialViewPagerHelper.registerScrollView(activity, nestedScrollView);

        // Horizontal row of marketing items; the adapter starts empty and
        // getAndStoreWatchfacesForMarketing fills it asynchronously.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewMarketing.setLayoutManager(layoutManager);
        richFaceAdapter = new RichFaceAdapter(new ArrayList<>(), true);
        recyclerViewMarketing.setAdapter(richFaceAdapter);
        getAndStoreWatchfacesForMarketing();


        final WebView webView = view.findViewById(R.id.push_web_view);
        // enable javascript in the webview
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // load a web page from a url
        final String iframeURL = "https://banner.example/pushbanner.php";
        webView.loadUrl(iframeURL);
        final CardView cardView = view.findViewById(R.id.push_card_view);
        // The promo card defaults to visible; once the close icon stores false under
        // SHOW_NEW_WATCHFACE it stays hidden on later openings, although the page is still loaded
        // into the web view.
        boolean showNewPush = PreferencesUtil.getPrefs(getContext(), "SHOW_NEW_WATCHFACE", true);
        if (showNewPush) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
        }

        ImageView imageCloseCardView = view.findViewById(R.id.image_close_push_card_view);
        imageCloseCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtil.savePrefs(getContext(), "SHOW_NEW_WATCHFACE", false);
                cardView.setVisibility(View.GONE);
            }

        });

        // populate time zone spinner
        ArrayAdapter<String> adapter = getTimeZoneAdapter();
        // Drop-down rows use their own layout, separate from the spinner_item used for the closed
        // spinner.
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        timeZoneSpinner = view.findViewById(R.id.timeZoneSpinner);
        timeZoneSpinner.setAdapter(adapter);

        // bind all spinner on the screen
        weatherProviderSpinnerHelper = new SpinnerHelper(weatherProviderSpinner);
        weatherUnitSpinnerHelper = new SpinnerHelper(weatherUnitSpinner);
        weatherUpdateTimeSpinnerHelper = new SpinnerHelper(weatherUpdateTimeSpinner);
        screenTimesSpinnerHelper = new SpinnerHelper(screenTimesSpinner);
        fitUpdateTimeSpinnerHelper = new SpinnerHelper(fitUpdateTimeSpinner);
        fitDistanceUnitSpinnerHelper = new SpinnerHelper(fitDistanceUnitSpinner);
        dateFormatSpinnerHelper = new SpinnerHelper(dateFormatSpinner);
        timeZoneSpinnerHelper = new SpinnerHelper(timeZoneSpinner);
        backgroundTypeSpinnerHelper = new SpinnerHelper(backgroundTypeSpinner);

        complicationTopSpinnerHelper = new SpinnerHelper(complicationTopSpinner);
        complicationRightSpinnerHelper = new SpinnerHelper(complicationRightSpinner);
        complicationBottomSpinnerHelper = new SpinnerHelper(complicationBottomSpinner);
        complicationLeftSpinnerHelper = new SpinnerHelper(complicationLeftSpinner);

        // set data to the spinners
        bindAndSetSpinnerData();
        // Loads stored values while the switches and goal fields have no listeners yet, so the
        // setChecked and setText calls made here send nothing; the spinner listeners, by contrast,
        // were already attached by bindAndSetSpinnerData.
        setDataToViews();
        // Attached after setDataToViews; attaching earlier would make the initial load send every
        // switch whose stored state differs from its layout default.
        bindCheckboxListeners();
        bindTextWatcher();
        // Premium state is read from BUY_PREMIUM with locked as the default; the unlocked path
        // also sends BUY_PREMIUM true again through unlockPremiumComponents each time the view is
        // built.
        if (PreferencesUtil.getPrefs(getActivity(), "BUY_PREMIUM", false)) {
            unlockPremiumComponents();
        } else {
            lockUnlockViews(false);
        }
    }

    /**
     * Walks the keys of six default-value maps and lets setDataFromPreferenceToView pick the view
     * for each; keys with no case there have no effect, and a key found in more than one map is
     * applied once per map.
     */
    private void setDataToViews() {
        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
        for (String key : GoogleFitConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
        // The phone's own keys, such as ENABLE_NOTIFICATION.
        for (String key : PhoneConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
    }

    /**
     * Adapters must exist before setDataToViews applies selections, because those selections are
     * positions into these adapters.
     */
    private void bindAndSetSpinnerData() {
        // set adapters
        setArrayAdapterToSpinner(weatherProviderSpinnerHelper);
        setArrayAdapterToSpinner(weatherUnitSpinnerHelper);
        setArrayAdapterToSpinner(weatherUpdateTimeSpinnerHelper);
        setArrayAdapterToSpinner(screenTimesSpinnerHelper);
        setArrayAdapterToSpinner(fitUpdateTimeSpinnerHelper);
        setArrayAdapterToSpinner(fitDistanceUnitSpinnerHelper);
        setArrayAdapterToSpinner(dateFormatSpinnerHelper);
        setArrayAdapterToSpinner(timeZoneSpinnerHelper);
        setArrayAdapterToSpinner(backgroundTypeSpinnerHelper);

        setArrayAdapterToSpinner(complicationTopSpinnerHelper);
        setArrayAdapterToSpinner(complicationRightSpinnerHelper);
        setArrayAdapterToSpinner(complicationBottomSpinnerHelper);
        setArrayAdapterToSpinner(complicationLeftSpinnerHelper);

        // All thirteen spinner helpers report to this fragment's onItemSelected.
        setSpinnerListeners(this);
    }

    /**
     * Attached after setDataToViews has filled the fields, so only later edits, and later setText
     * calls from onSettingsChanged or a reset, reach the watcher and get sent.
     */
    private void bindTextWatcher() {
        goalSteps.addTextChangedListener(textWatcher);
        goalWalking.addTextChangedListener(textWatcher);
        goalRunning.addTextChangedListener(textWatcher);
        goalBiking.addTextChangedListener(textWatcher);
        goalDistance.addTextChangedListener(textWatcher);
        goalCalories.addTextChangedListener(textWatcher);
    }

    /**
     * Every switch reports to onCheckedChanged. Once attached, setChecked from
     * setDataFromPreferenceToView also fires it whenever the state actually changes, so a value
     * arriving through OnSettingsChangeEvent is passed to Sender.sendDataToPhone again.
     */
    private void bindCheckboxListeners() {
        digital24FormatClock.setOnCheckedChangeListener(this);
        fullAmbient.setOnCheckedChangeListener(this);
        colorOnTap.setOnCheckedChangeListener(this);

        mLeadingZero.setOnCheckedChangeListener(this);
        smoothSeconds.setOnCheckedChangeListener(this);
        showHands.setOnCheckedChangeListener(this);
        useTapIndicator.setOnCheckedChangeListener(this);
        smallPeekCard.setOnCheckedChangeListener(this);
        translucentCard.setOnCheckedChangeListener(this);
        useAnimation.setOnCheckedChangeListener(this);

        enableNotification.setOnCheckedChangeListener(this);
        hourVibrate.setOnCheckedChangeListener(this);
    }

    private void setSpinnerListeners(AdapterView.OnItemSelectedListener listener) {
        weatherProviderSpinnerHelper.setOnItemSelectedListener(listener);
        weatherUnitSpinnerHelper.setOnItemSelectedListener(listener);
        weatherUpdateTimeSpinnerHelper.setOnItemSelectedListener(listener);
        screenTimesSpinnerHelper.setOnItemSelectedListener(listener);
        fitUpdateTimeSpinnerHelper.setOnItemSelectedListener(listener);
        fitDistanceUnitSpinnerHelper.setOnItemSelectedListener(listener);
        dateFormatSpinnerHelper.setOnItemSelectedListener(listener);
        timeZoneSpinnerHelper.setOnItemSelectedListener(listener);
        backgroundTypeSpinnerHelper.setOnItemSelectedListener(listener);

        complicationTopSpinnerHelper.setOnItemSelectedListener(listener);
        complicationRightSpinnerHelper.setOnItemSelectedListener(listener);
        complicationBottomSpinnerHelper.setOnItemSelectedListener(listener);
        complicationLeftSpinnerHelper.setOnItemSelectedListener(listener);
    }

    private ArrayAdapter<String> getTimeZoneAdapter() {
        // the view can be recreated for the same fragment instance
        timeZoneIds.clear();
        timeZoneIds.addAll(Arrays.asList(TimeZone.getAvailableIDs()));
        // The adapter wraps timeZoneIds itself, so adapter position i is timeZoneIds.get(i); the
        // order is whatever TimeZone.getAvailableIDs returns on the device.
        return new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, timeZoneIds);
    }

    /**
     * Selects the stored value in the spinner identified by its view id. For enum spinners the
     * position is the stored enum's ordinal, which lines up because getSpinnerAdapter lists
     * values() in declaration order; the time zone spinner uses the index in timeZoneIds and the
     * complication spinners the index in their shorter list. An id with no case leaves the
     * selection as it is.
     */
    private void setSpinnerDefaultValue(SpinnerHelper spinnerWrapper) {
        switch (spinnerWrapper.getSpinner().getId()) {
            case R.id.weatherProviderSpinner:
                spinnerWrapper.setSelection(WeatherConstants.getInstance().getProvider(getContext()).ordinal(), false);
                break;
            case R.id.weatherUnitSpinner:
                spinnerWrapper.setSelection(WeatherConstants.getInstance().getUnit(getContext()).ordinal(), false);
                break;
            case R.id.weatherUpdateTimeSpinner:
                spinnerWrapper.setSelection(WeatherConstants.getInstance().getUpdateTime(getContext()).ordinal(), false);
                break;
            case R.id.screenTimeSpinner:
                spinnerWrapper.setSelection(WatchConstants.getInstance().getScreenTime(getContext()).ordinal(), false);
                break;
            case R.id.googleFitUpdateTimeSpinner:
                spinnerWrapper.setSelection(GoogleFitConstants.getGoogleUpdateTime(getContext()).ordinal(), false);
                break;
            case R.id.googleFitDistanceUnitSpinner:
                spinnerWrapper.setSelection(GoogleFitConstants.getDistanceUnit(getContext()).ordinal(), false);
                break;
            case R.id.dateFormatsSpinner:
                spinnerWrapper.setSelection(WatchConstants.getInstance().getDateFormat(getContext()).ordinal(), false);
                break;
            case R.id.timeZoneSpinner:
                String timeZoneId = WatchConstants.getInstance().getTimeZoneId(getContext());
                // indexOf returns -1 when the stored id is not among this device's available ids.
                spinnerWrapper.setSelection(timeZoneIds.indexOf(timeZoneId), false);
                break;
            case R.id.backgroundTypeSpinner:
                // Background type is read from BG_HOVER_NUMBER, the same key onItemSelected sends
                // for this spinner.
                BgHoverTypes hoverType = WatchConstants.getInstance().getHoverType(getContext(), "BG_HOVER_NUMBER");
                spinnerWrapper.setSelection(hoverType.ordinal(), false);
                break;

            // Keys "0" to "3" stand for top, right, bottom and left, matching the keys
            // onItemSelected sends. A stored HEART_RATE selects position 11 in the 13-entry list,
            // whatever its ordinal.
            case R.id.complicationTopSpinner:
                ComplicationType type0 = ComplicationConstants.getInstance().getComplicationType(getContext(), "0");
                spinnerWrapper.setSelection(getPositionOfComplicationType(type0, getLeftRightBottomComplicationTypes()), false);
                break;
            case R.id.complicationRightSpinner:
                ComplicationType type1 = ComplicationConstants.getInstance().getComplicationType(getContext(), "1");
                spinnerWrapper.setSelection(getPositionOfComplicationType(type1, getLeftRightBottomComplicationTypes()), false);
                break;
            case R.id.complicationBottomSpinner:
                ComplicationType type2 = ComplicationConstants.getInstance().getComplicationType(getContext(), "2");
                spinnerWrapper.setSelection(getPositionOfComplicationType(type2, getLeftRightBottomComplicationTypes()), false);
                break;
            case R.id.complicationLeftSpinner:
                ComplicationType type3 = ComplicationConstants.getInstance().getComplicationType(getContext(), "3");
                spinnerWrapper.setSelection(getPositionOfComplicationType(type3, getLeftRightBottomComplicationTypes()), false);
                break;
        }
    }

    /**
     * Gives each spinner the array whose order defines its positions, and onItemSelected must
     * index that same array. The time zone spinner has no case here, so it keeps the adapter set
     * in onViewCreated.
     */
    private void setArrayAdapterToSpinner(SpinnerHelper spinnerWrapper) {
        switch (spinnerWrapper.getSpinner().getId()) {
            case R.id.weatherProviderSpinner:
                spinnerWrapper.setAdapter(getSpinnerAdapter(WeatherProviders.values()));
                break;
            case R.id.weatherUnitSpinner:
                spinnerWrapper.setAdapter(getSpinnerAdapter(WeatherUnit.values()));
                break;
            case R.id.weatherUpdateTimeSpinner:
                spinnerWrapper.setAdapter(getSpinnerAdapter(WeatherUpdateTime.values()));
                break;
            case R.id.screenTimeSpinner:
                spinnerWrapper.setAdapter(getSpinnerAdapter(ScreenTime.values()));
                break;
            case R.id.googleFitUpdateTimeSpinner:
                spinnerWrapper.setAdapter(getSpinnerAdapter(GoogleFitUpdateTime.values()));
                break;
            case R.id.googleFitDistanceUnitSpinner:
                spinnerWrapper.setAdapter(getSpinnerAdapter(DistanceUnit.values()));
                break;
            case R.id.dateFormatsSpinner:
                spinnerWrapper.setAdapter(getSpinnerAdapter(WatchDateFormat.values()));
                break;
            case R.id.backgroundTypeSpinner:
                spinnerWrapper.setAdapter(getSpinnerAdapter(BgHoverTypes.values()));
                break;

            // All four complication slots share one list, so a given position means the same type
            // in every slot.
            case R.id.complicationTopSpinner:
            case R.id.complicationRightSpinner:
            case R.id.complicationBottomSpinner:
            case R.id.complicationLeftSpinner:
                spinnerWrapper.setAdapter(getSpinnerAdapter(getLeftRightBottomComplicationTypes()));
                break;

        }
    }

    /**
     * Returns a new array in a fixed order on each call; onItemSelected and setSpinnerDefaultValue
     * both index it, so they agree on positions, and since the stored value is the type's name,
     * reordering entries does not change what is stored.
     */
    private ComplicationType[] getLeftRightBottomComplicationTypes() {
        return new ComplicationType[]{
                ComplicationType.NONE,
                ComplicationType.WEATHER,
                ComplicationType.FIT_STEPS,
                ComplicationType.FIT_WALKING,
                ComplicationType.FIT_RUNNING,
                ComplicationType.FIT_BIKING,
                ComplicationType.FIT_DISTANCE,
                ComplicationType.FIT_CALORIES,
                ComplicationType.FIT_STATS,
                ComplicationType.WATER_COUNTER,
                ComplicationType.COFFEE_COUNTER,
                ComplicationType.HEART_RATE,
                ComplicationType.BUILT_IN_STEPS
        };
    }

    private ComplicationType[] getBottomComplicationTypes() {
        return new ComplicationType[]{
                ComplicationType.WEATHER,
                ComplicationType.WATER_COUNTER,
                ComplicationType.COFFEE_COUNTER,
                ComplicationType.HEART_RATE,
                ComplicationType.BUILT_IN_STEPS
        };
    }

    /**
     * Returns the index of type within complicationTypes, which is the spinner position, not the
     * enum ordinal. For example, FIT_STEPS is at index 2 in the left/right/bottom list whatever
     * its ordinal is. If type is not in the array, it falls back to 0 (NONE), since the enum
     * ordinal can point past the spinner's list.
     */
    private int getPositionOfComplicationType(ComplicationType type, ComplicationType[] complicationTypes) {

        for (int i = 0; i < complicationTypes.length; i++) {
            ComplicationType c = complicationTypes[i];
            if (type.name().equals(c.name())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Positions follow the array order, so position i stands for values[i]; every enum spinner
     * relies on this when onItemSelected reads values()[position].
     */
    private ArrayAdapter getSpinnerAdapter(Enum[] values) {
        return new SpinnerEnumAdapter(getContext(), android.R.layout.simple_spinner_item, values);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        String key = "";
        switch (compoundButton.getId()) {
            case R.id.use24HourFormat:
                key = "24_DIGITAL_CLOCK";
                break;
            case R.id.fullAmbient:
                key = "FULL_AMBIENT";
                break;
            case R.id.usePresetColors:
                key = "COLOR_ON_TAP";
                break;
            case R.id.leadingZero:
                key = "LEADING_ZERO";
                break;
            case R.id.smoothSeconds:
                key = "SECONDS_SMOOTH";
                break;
            case R.id.showHands:
                key = "KEY_SHOW_HANDS";
                break;
            case R.id.useTapIndicator:
                key = "SHOW_TAP_INDICATOR";
                break;
            case R.id.smallPeekCard:
                key = "SMALL_CARDS";
                break;
            case R.id.displayTransparentPeek:
                key = "TRANSLUCENT_CARD";
                break;
            case R.id.useAnimation:
                key = "USE_ANIMATION";
                break;
            case R.id.timeZoneSpinner:
                key = "key_timezone_id";
                break;

                // Phone
            case R.id.enableNotification:
                key = "ENABLE_NOTIFICATION";
                break;
            case R.id.vibrateOption:
                key = "VIBRATE_HOUR";
                break;
        }

        Sender.sendDataToPhone(getContext(), key, isChecked);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Built once per call and read only by the four complication cases.
        ComplicationType[] complicationTypes = getLeftRightBottomComplicationTypes();
        switch (parent.getId()) {
            case R.id.weatherProviderSpinner:
                WeatherProviders provider = WeatherProviders.values()[position];
                Sender.sendData(getContext(), "WEATHER_PROVIDER", provider.name());
                break;
            case R.id.weatherUnitSpinner:
                WeatherUnit unit = WeatherUnit.values()[position];
                Sender.sendData(getContext(), "WEATHER_UNIT", unit.name());
                break;
            case R.id.weatherUpdateTimeSpinner:
                WeatherUpdateTime updateTime = WeatherUpdateTime.values()[position];
                Sender.sendData(getContext(), "WEATHER_UPDATE_TIME", updateTime.name());
                break;
            case R.id.screenTimeSpinner:
                ScreenTime screenTime = ScreenTime.values()[position];
                Sender.sendData(getContext(), "SCREEN_TIME", screenTime.name());
                break;

            case R.id.googleFitUpdateTimeSpinner:
                GoogleFitUpdateTime fitUpdateTime = GoogleFitUpdateTime.values()[position];
                Sender.sendData(getContext(), "GOOGLE_UPDATE_TIME", fitUpdateTime.name());
                break;
            case R.id.googleFitDistanceUnitSpinner:
                DistanceUnit distanceUnit = DistanceUnit.values()[position];
                // The label is updated here as well as sent, so the distance goal shows the new
                // unit's short code at once.
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                Sender.sendData(getContext(), "DISTANCE_UNIT", distanceUnit.name());
                break;
            case R.id.dateFormatsSpinner:
                WatchDateFormat format = WatchDateFormat.values()[position];
                Sender.sendData(getContext(), "DATE_FORMAT", format.name());
                break;
            case R.id.timeZoneSpinner:
                String timeZoneId = timeZoneIds.get(position);
                Sender.sendData(getContext(), "key_timezone_id", timeZoneId);
                break;
            case R.id.backgroundTypeSpinner:
                BgHoverTypes backgroundType = BgHoverTypes.values()[position];
                Sender.sendData(getContext(), "BG_HOVER_NUMBER", backgroundType.name());
                break;

            // Position 11 in any complication slot sends HEART_RATE, and position 0 sends NONE.
            case R.id.complicationTopSpinner:
                ComplicationType complicationTop = complicationTypes[position];
                Sender.sendData(getContext(), "0", complicationTop.name());
                break;
            case R.id.complicationRightSpinner:
                ComplicationType complicationRight = complicationTypes[position];
                Sender.sendData(getContext(), "1", complicationRight.name());
                break;
            case R.id.complicationBottomSpinner:
                ComplicationType complicationBottom = complicationTypes[position];
                Sender.sendData(getContext(), "2", complicationBottom.name());
                break;
            case R.id.complicationLeftSpinner:
                ComplicationType complicationLeft = complicationTypes[position];
                Sender.sendData(getContext(), "3", complicationLeft.name());
                break;
        }
    }

    @Override
    public void onSelectColorPicker(int color, ColorPickerComponent component) {
        String key = "";
        switch (component) {
            case WATCH_INTERACTIVE:
                key = "BG_INTERACTIVE_COLOR";
                PreferencesUtil.savePrefs(getActivity(), key, color);
                bgColor.setColor(color);
                break;
            case WATCH_AMBIENT:
                key = "BG_AMBIENT_COLOR";
                PreferencesUtil.savePrefs(getActivity(), key, color);
                bgColorAmbient.setColor(color);
                break;
            case TEXT_INTERACTIVE:
                key = "TEXT_INTERACTIVE_COLOR";
                PreferencesUtil.savePrefs(getActivity(), key, color);
                textColorBtn.setColor(color);
                break;
            case TEXT_AMBIENT:
                key = "TEXT_AMBIENT_COLOR";
                PreferencesUtil.savePrefs(getActivity(), key, color);
                textColorAmbientBtn.setColor(color);
                break;
            case BORDER:
                key = "DETAILS_INTERACTIVE_COLOR";
                PreferencesUtil.savePrefs(getActivity(), key, color);
                detailsColor.setColor(color);
                break;
            case BORDER_AMBIENT:
                key = "DETAILS_AMBIENT_COLOR";
                PreferencesUtil.savePrefs(getActivity(), key, color);
                detailsColorAmbient.setColor(color);
                break;
        }

        Sender.sendData(getContext(), key, color);
    }

    @OnClick(R.id.btnRemoteInstall)
    public void sendRemoteInstallRequest() {
        Sender.sendRequestToOpenWearStore(getActivity());
        Toast.makeText(getContext(), "Sent a request to install app on the Wear Store. Please, check a wearable", Toast.LENGTH_SHORT).show();
    }

    @OnClick(2131296367)
    public void showResetDataDialog(){
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.reset_to_default_options_label))
                .content(R.string.reset_to_default_options)
                .positiveText(R.string.ok)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        resetDataToViews();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                       materialDialog.dismiss();
                    }
                }).build();
        dialog.show();
    }


    @OnClick(2131296368)
    public void updateWeatherNow() {
        Log.d(TAG, "updateWeatherNow: ");
        UpdateWeatherService.startOneTime(true);
    }

    @OnClick(2131296651)
    public void showGoogleFit() {
        startActivity(new Intent(getContext(), GoogleFitActivity.class));
    }

    @OnClick({R.id.btnPremium1, R.id.btnPremium2, R.id.btnPremium3, R.id.btnPremium4})
    public void buyPremium() {
        mainActivity.startPurchase();
    }

    @OnClick(R.id.btnMoreWatches)
    public void onClickMore() {
        mainActivity.showMarketingTab();
    }

    /**
     * Order matters: defaults are restored on the phone first so that setDataToViews reads them,
     * and the full set is pushed out last. Listeners are attached by now, so switches and goal
     * fields whose value changes during the refresh also send on their own.
     */
    public void resetDataToViews() {
        ConstantsDataUtil.restoreDataOnPhone(getContext());
        setDataToViews();
        ConstantsDataUtil.sendAllPreferencesDataToWatch(getContext());
    }

    /**
     * Enables the premium controls and sends BUY_PREMIUM true; it runs at view setup when the flag
     * is stored and on each OnPremiumSetEvent, and does not write BUY_PREMIUM locally itself.
     */
    private void unlockPremiumComponents() {
        lockUnlockViews(true);
        Sender.sendData(getActivity(), "BUY_PREMIUM", true);
    }

    /**
     * true hides the four purchase buttons and enables the listed controls, false shows the
     * buttons and disables the controls. INVISIBLE keeps the buttons' space in the layout, so
     * unlocking does not reflow the screen. Controls not listed, such as the 24-hour switch, the
     * weather unit spinner and the color buttons, stay enabled in both states.
     */
    private void lockUnlockViews(boolean unlock) {
        btnPremium1.setVisibility(unlock ? View.INVISIBLE : View.VISIBLE);
        btnPremium2.setVisibility(unlock ? View.INVISIBLE : View.VISIBLE);
        btnPremium3.setVisibility(unlock ? View.INVISIBLE : View.VISIBLE);
        btnPremium4.setVisibility(unlock ? View.INVISIBLE : View.VISIBLE);

        fullAmbient.setEnabled(unlock);
        colorOnTap.setEnabled(unlock);
        useTapIndicator.setEnabled(unlock);
        showHands.setEnabled(unlock);
        enableNotification.setEnabled(unlock);
        hourVibrate.setEnabled(unlock);
        complicationTopSpinner.setEnabled(unlock);
        complicationRightSpinner.setEnabled(unlock);
        complicationBottomSpinner.setEnabled(unlock);
        complicationLeftSpinner.setEnabled(unlock);

        weatherUpdateTimeSpinner.setEnabled(unlock);
        weatherProviderSpinner.setEnabled(unlock);
        locationTextView.setEnabled(unlock);

        btnGoogleFitSync.setEnabled(unlock);
        fitUpdateTimeSpinner.setEnabled(unlock);
        fitDistanceUnitSpinner.setEnabled(unlock);
        googleFitTextView.setEnabled(unlock);

        goalSteps.setEnabled(unlock);
        goalWalking.setEnabled(unlock);
        goalRunning.setEnabled(unlock);
        goalBiking.setEnabled(unlock);
        goalDistance.setEnabled(unlock);
        goalCalories.setEnabled(unlock);
    }

    @OnClick(R.id.btnGoogleFitSync)
    public void googleFitSyncData() {
        GoogleFitUpdateService.startServiceFromPhone();
    }


    /**
     * Shows the automatic label when the location type is AUTOMATIC, otherwise the stored
     * SELECTED_CITY, or "No selected city" when none has been stored.
     */
    private void updateLocationData() {
        WeatherLocation type = WeatherConstants.getLocationType(getContext());
        Log.d(TAG, "updateLocationData() called with location: " + type);
        if (WeatherLocation.AUTOMATIC.equals(type)) {
            locationTextView.setText(R.string.automatic);
        } else {
            String city = PreferencesUtil.getPrefs(getActivity(), "SELECTED_CITY", "No selected city");
            locationTextView.setText(city);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSelected(OnLocationSelected locationSelected) {
        updateLocationData();
    }

    private void setLastWeatherUpdateTime() {
        // -1 marks that no update time has been stored yet; in that case the label keeps the text
        // it already has.
        long updateTime = PreferencesUtil.getPrefs(getActivity(), "LAST_WEATHER_UPDATE_TIME", -1L);
        if (updateTime > -1L) {
            Calendar lastUpdateCal = Calendar.getInstance();
            lastUpdateCal.setTimeInMillis(updateTime);
            String timeUpdate = lastUpdateFormat.format(lastUpdateCal.getTime());
            lastUpdateWeatherTime.setText(timeUpdate);
        }
    }

    private void updateGoogleFitTextView() {
        // Connection is judged only by whether GoogleSignIn returns a last signed-in account.
        googleFitTextView.setText(getString(GoogleSignIn.getLastSignedInAccount(getContext()) != null ? R.string.fit_connected : R.string.fit_not_connected));
    }


    @OnClick({R.id.bgColor, R.id.bgColorAmbient, R.id.detailsColor, R.id.detailsColorAmbient, R.id.textColor, R.id.textColorAmbient})
    public void onColorChange(View v) {

        int color = -1;
        switch (v.getId()) {
            case R.id.bgColor:
                color = ColorConstants.getInstance().getColorByKey(getContext(), "BG_INTERACTIVE_COLOR");
                new ColorPickerDialog(getActivity(), color, R.string.background_color_picker, ColorPickerComponent.WATCH_INTERACTIVE, this).show();
                break;
            case R.id.bgColorAmbient:
                color = ColorConstants.getInstance().getColorByKey(getContext(), "BG_AMBIENT_COLOR");
                new ColorPickerDialog(getActivity(), color, R.string.background_color_picker, ColorPickerComponent.WATCH_AMBIENT, this).show();
                break;
            case R.id.textColor:
                color = ColorConstants.getInstance().getColorByKey(getContext(), "TEXT_INTERACTIVE_COLOR");
                new ColorPickerDialog(getActivity(), color, R.string.text_color_picker, ColorPickerComponent.TEXT_INTERACTIVE, this).show();
                break;
            case R.id.textColorAmbient:
                color = ColorConstants.getInstance().getColorByKey(getContext(), "TEXT_AMBIENT_COLOR");
                new ColorPickerDialog(getActivity(), color, R.string.text_color_picker, ColorPickerComponent.TEXT_AMBIENT, this).show();
                break;
            case R.id.detailsColor:
                color = ColorConstants.getInstance().getColorByKey(getContext(), "DETAILS_INTERACTIVE_COLOR");
                new ColorPickerDialog(getActivity(), color, R.string.details_color_picker, ColorPickerComponent.BORDER, this).show();
                break;
            case R.id.detailsColorAmbient:
                color = ColorConstants.getInstance().getColorByKey(getContext(), "DETAILS_AMBIENT_COLOR");
                new ColorPickerDialog(getActivity(), color, R.string.details_color_picker, ColorPickerComponent.BORDER_AMBIENT, this).show();
                break;
        }
    }

    @OnClick(R.id.textViewLocation)
    public void showFindLocationDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title("Find a location")
                .customView(R.layout.dialog_weather_location_chooser, false)
                .show();

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Forces the soft keyboard up as the dialog opens.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        View view = dialog.getCustomView();
        final EditText findLocationEdit = view.findViewById(R.id.location_query);
        final RadioGroup group = view.findViewById(R.id.locationTypeRadioGroup);
        RadioButton automaticButton = view.findViewById(R.id.automaticRadioBtn);
        final RadioButton selectedLocationButton = view.findViewById(R.id.selectedLocationRadioBtn);
        final ListView citiesResult = view.findViewById(android.R.id.list);

        // Compares against the enum's toString, the same form saved below when automatic is
        // chosen; any other stored value counts as a chosen location.
        String type = PreferencesUtil.getPrefs(getActivity(), "WEATHER_LOCATION", (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_LOCATION"));
        if (WeatherLocation.AUTOMATIC.toString().equals(type)) {
            group.check(R.id.automaticRadioBtn);
            // INVISIBLE rather than GONE keeps the dialog's size the same when the user switches
            // to a chosen location.
            findLocationEdit.setVisibility(View.INVISIBLE);
            citiesResult.setVisibility(View.INVISIBLE);
        } else {
            group.check(R.id.selectedLocationRadioBtn);
            findLocationEdit.setVisibility(View.VISIBLE);
            citiesResult.setVisibility(View.VISIBLE);
        }

        // Attached after group.check, so the initial check does not trigger a save and dismiss.
        automaticButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferencesUtil.savePrefs(getContext(), "WEATHER_LOCATION", WeatherLocation.AUTOMATIC.toString());
                    // Applies to the host activity's window, not the dialog's.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    updateLocationData();
                    // updateLocationData runs before dismiss, so the label already shows the
                    // automatic text when the dialog closes.
                    dialog.dismiss();
                }
            }
        });

        // Only reveals the search controls; it saves nothing, so the location type changes only
        // when the automatic choice is made or elsewhere.
        selectedLocationButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    findLocationEdit.setVisibility(View.VISIBLE);
                    findLocationEdit.setFocusable(true);
                    citiesResult.setVisibility(View.VISIBLE);
                }
            }
        });

        // The adapter receives the dialog along with the result list.
        cityAdapter = new CityAdapter(getActivity(), dialog, new ArrayList<>());
        citiesResult.setAdapter(cityAdapter);

        findLocationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is updated on every change, even when a lookup is already pending.
                mQuery = s.toString();
                if (mLookupHandler.hasMessages(0)) {
                    // a lookup is already scheduled and will use the latest query
                    return;
                } else {
                    mLookupHandler.sendMessageDelayed(mLookupHandler.obtainMessage(0),
                            QUERY_DELAY_MILLIS);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsChanged(OnSettingsChangeEvent event) {
        for (String key : event.getKeys()) {
            setDataFromPreferenceToView(key);
            if ("LAST_WEATHER_UPDATE_TIME".equals(key)) {
                PreferencesUtil.savePrefs(getContext(), "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());
                setLastWeatherUpdateTime();
            }
        }
    }

    /**
     * Routes one preference key to its view: spinners reselect through setSpinnerDefaultValue,
     * switches and color buttons read the value with the key's default from its constants class,
     * and goal fields show GoogleFitConstants.getGoals. Keys with no case have no effect. The key
     * strings must match those sent in onCheckedChanged, onItemSelected, textWatcher and
     * onSelectColorPicker, or a sent value never comes back into view.
     */
    private void setDataFromPreferenceToView(String key) {
        switch (key) {
            case "WEATHER_PROVIDER":
                setSpinnerDefaultValue(weatherProviderSpinnerHelper);
                break;
            case "WEATHER_UNIT":
                setSpinnerDefaultValue(weatherUnitSpinnerHelper);
                break;
            case "WEATHER_UPDATE_TIME":
                setSpinnerDefaultValue(weatherUpdateTimeSpinnerHelper);
                break;

            case "24_DIGITAL_CLOCK":
                // Each switch key here needs a Boolean default in WatchConstants' map, because the
                // cast unboxes it.
                digital24FormatClock.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SCREEN_TIME":
                setSpinnerDefaultValue(screenTimesSpinnerHelper);
                break;
            case "FULL_AMBIENT":
                fullAmbient.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "COLOR_ON_TAP":
                colorOnTap.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "LEADING_ZERO":
                mLeadingZero.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SECONDS_SMOOTH":
                smoothSeconds.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "KEY_SHOW_HANDS":
                showHands.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SHOW_TAP_INDICATOR":
                useTapIndicator.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SMALL_CARDS":
                smallPeekCard.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "TRANSLUCENT_CARD":
                translucentCard.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "USE_ANIMATION":
                useAnimation.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "VIBRATE_HOUR":
                hourVibrate.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "ENABLE_NOTIFICATION":
                // This key's default comes from PhoneConstants, not WatchConstants.
                enableNotification.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) PhoneConstants.getInstance().getDefaultValue(key)));
                break;
            case "BG_HOVER_NUMBER":
                setSpinnerDefaultValue(backgroundTypeSpinnerHelper);
                break;
            case "BG_INTERACTIVE_COLOR": {
                // Colors are ints with an Integer default from ColorConstants; onSelectColorPicker
                // writes the same keys.
                int color = PreferencesUtil.getPrefs(getContext(), key, (Integer) ColorConstants.getInstance().getDefaultValue(key));
                bgColor.setColor(color);
                break;
            }
            case "BG_AMBIENT_COLOR": {
                int color = PreferencesUtil.getPrefs(getContext(), key, (Integer) ColorConstants.getInstance().getDefaultValue(key));
                bgColorAmbient.setColor(color);
                break;
            }
            case "TEXT_INTERACTIVE_COLOR": {
                int color = PreferencesUtil.getPrefs(getContext(), key, (Integer) ColorConstants.getInstance().getDefaultValue(key));
                textColorBtn.setColor(color);
                break;
            }
            case "TEXT_AMBIENT_COLOR": {
                int color = PreferencesUtil.getPrefs(getContext(), key, (Integer) ColorConstants.getInstance().getDefaultValue(key));
                textColorAmbientBtn.setColor(color);
                break;
            }
            case "DETAILS_INTERACTIVE_COLOR": {
                int color = PreferencesUtil.getPrefs(getContext(), key, (Integer) ColorConstants.getInstance().getDefaultValue(key));
                detailsColor.setColor(color);
                break;
            }
            case "DETAILS_AMBIENT_COLOR": {
                int color = PreferencesUtil.getPrefs(getContext(), key, (Integer) ColorConstants.getInstance().getDefaultValue(key));
                detailsColorAmbient.setColor(color);
                break;
            }

            // Complication slots use the keys "0" to "3", the same keys onItemSelected sends.
            case "0": {
                setSpinnerDefaultValue(complicationTopSpinnerHelper);
                break;
            }
            case "1": {
                setSpinnerDefaultValue(complicationRightSpinnerHelper);
                break;
            }
            case "2": {
                setSpinnerDefaultValue(complicationBottomSpinnerHelper);
                break;
            }
            case "3": {
                setSpinnerDefaultValue(complicationLeftSpinnerHelper);
                break;
            }

            case "KEY_GOALS_STEPS":
                // setText fires textWatcher, so a goal refreshed here is sent again under the same
                // key.
                goalSteps.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_WALKING":
                goalWalking.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_RUNNING":
                goalRunning.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_BIKING":
                goalBiking.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_DISTANCE":
                goalDistance.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_CALORIES":
                goalCalories.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "DATE_FORMAT":
                setSpinnerDefaultValue(dateFormatSpinnerHelper);
                break;
            case "key_timezone_id":
                setSpinnerDefaultValue(timeZoneSpinnerHelper);
                break;

            case "GOOGLE_UPDATE_TIME":
                setSpinnerDefaultValue(fitUpdateTimeSpinnerHelper);
                break;
            case "DISTANCE_UNIT":
                // The label is set from the stored unit before the spinner is reselected, so it is
                // right even if no selection callback follows.
                DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(getContext());
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                setSpinnerDefaultValue(fitDistanceUnitSpinnerHelper);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPremiumPurchased(OnPremiumSetEvent onPremiumSetEvent) {
        unlockPremiumComponents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherChanged(OnWeatherChangeEvent weatherChangeEvent) {
        setLastWeatherUpdateTime();
    }


    private void getAndStoreWatchfacesForMarketing() {
        // Requests the list asynchronously, and a successful response appends its items to
        // richFaceAdapter. Retrofit on Android delivers callbacks on the main thread, so the
        // adapter is updated there. Failures and unsuccessful responses leave the list as it was.
        RetrofitHttpUtil.getService().getWatchfaces().enqueue(new retrofit2.Callback<List<Watch>>() {
            @Override
            public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                if (response.isSuccessful()) {
                    richFaceAdapter.addAll(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Watch>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
