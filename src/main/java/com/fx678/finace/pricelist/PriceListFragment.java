/*
 * Shows a quote table with a name column and horizontally scrolling price columns, keeping the
 * header scroll in step with the body. onCreateView reads the "controller" mode and "selected"
 * code, builds both lists and starts a LoadDataTask. The refresh it posts then filters the fetched
 * rows to three names and resizes the lists. Between onResume and onPause a QuoteSocket is
 * connected to uiHandler. Quotes posted as MSG_WHAT_PRICE_UPDATE are merged by applyQuote on a
 * worker thread, and handler messages redraw the list and later clear the flash. The adapters,
 * listeners, the task and the handler all read prices directly.
 */
package com.fx678.finace.pricelist;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fx678.finace.listener.LoadDataListener;
import com.fx678.finace.socket.QuoteSocket;
import com.fx678.finace.util.DensityUtil;
import com.fx678.finace.util.NetworkHelper;
import com.fx678.finace.util.PriceFetcher;
import com.fx678.finace.util.QuoteSource;
import com.fx678.finace.util.SessionUtil;
import com.fx678.finace.util.SignUtil;
import com.fx678.finace.data.Const;
import com.fx678.finace.data.PriceData;
import com.fx678.finace.view.SyncHorizontalScrollView;
import com.promote.finance.sge.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PriceListFragment extends Fragment {

	private int scrollState = stateOk;
	private SyncHorizontalScrollView headScrollView;
	private SyncHorizontalScrollView scrollView;
	private ItemSelectedListener selectionListener;
	private ListView priceListView;
	private ListView nameListView;
	private PriceNameAdapter namesAdapter;
	LoadDataListener loadListener;
	/**
	 * Direction colors by code: 0 up, 1 down, 2 unchanged, matching the codes applyQuote stores on
	 * each row.
	 */
	int[] prColor;
	PriceAdapter pricesAdapter;
	private static final int stateOk = 0;
	private static final int stateError = 1;
	private int headColor;
	LayoutInflater inflater;
	private QuoteSocket quoteSocket;

	private String selected;
	/**
	 * Replaced as a whole rather than edited in place: fetchPriceList replaces it on the task
	 * thread, and refreshPrices replaces it with the filtered copy.
	 */
	List<PriceData> prices;
	private List<PriceData> filterprices;
	/**
	 * Either "list" or "custom". Any other value leaves prices unfetched and makes notifySelected
	 * pass an empty code.
	 */
	String controller;
	private QuoteSource quotesource;

	LinearLayout highLayout;

	private DecimalFormat[] decimalArr = new DecimalFormat[] { Const.df0,
			Const.df1, Const.df2, Const.df3, Const.df4 };

	private String[] names = new String[] { "再生铜", "银精矿", "天矿油" };

	private String[] codes = new String[] { "TCU", "TSC", "TCO" };

	private void initScrollViews(View rootView) {
		headScrollView = (SyncHorizontalScrollView) rootView
				.findViewById(R.id.scrollListHead);
		scrollView = (SyncHorizontalScrollView) rootView
				.findViewById(R.id.scrollList);
		// 避免之前没有找到控件
		if (headScrollView == null || scrollView == null) {
			// If either scroll view is missing, the two views are never linked.
			scrollState = stateError;
		}
		// 设计同步滚动
		if (scrollState == stateOk) {
			headScrollView.setSmoothScrollingEnabled(true);
			scrollView.setSmoothScrollingEnabled(true);
			// Each view is handed the other, so the header columns and the data columns can scroll
			// together.
			headScrollView.setScrollView(scrollView);
			scrollView.setScrollView(headScrollView);
		}
	}

	/**
	 * Runs on the LoadDataTask thread. It fills the template, then signs the code (or the literal
	 * "custom") joined with the formatted session time and a fixed suffix, and puts the signature
	 * in last. If the fetch throws, prices keeps its old value.
	 */
	void fetchPriceList(String code) {

		String time = SessionUtil.getTime(getActivity());

		if ("list".equals(controller)) {

			String listUrlTemplate = "http://quotes.example/list.php?excode=PA_EX&time=PA_TIME&token=YOUR_API_TOKEN&key=PA_KEY";

			String url = listUrlTemplate.replaceFirst("PA_EX", code)
					.replaceFirst("PA_TIME", time);

			String keysrc = code + SessionUtil.formatTime(time)
					+ "YOUR_API_TOKENYOUR_SIGN_SALT";

			String key = SignUtil.sign(keysrc);

			url = url.replaceFirst("PA_KEY", key);

			PriceFetcher fetcher = new PriceFetcher();

			prices = fetcher.fetch(url);

		} else if ("custom".equals(controller)) {

			String customUrlTemplate = "http://quotes.example/custom.php?excode=custom&code=PA_CUSTOMS&time=PA_TIME&token=YOUR_API_TOKEN&key=PA_KEY";

			// In custom mode the code can hold several '|'-separated entries; every '|' in the URL
			// is percent-encoded as %7C.
			String url = customUrlTemplate.replaceFirst("PA_CUSTOMS", code)
					.replace("|", "%7C").replaceFirst("PA_TIME", time);

			// Custom requests sign the literal "custom" rather than the code list, the same value
			// sent as excode.
			String keysrc = "custom" + SessionUtil.formatTime(time)
					+ "YOUR_API_TOKENYOUR_SIGN_SALT";

			String key = SignUtil.sign(keysrc);

			url = url.replaceFirst("PA_KEY", key);

			PriceFetcher fetcher = new PriceFetcher();

			prices = fetcher.fetch(url);
		}

	}

	/**
	 * In list mode the code passed on is the whole selected argument. In custom mode selected is
	 * read as comma-separated groups of '|'-separated fields, and the first field of the group at
	 * the tapped position is used. For example, "A|1,B|2" at position 1 gives "B". The same code
	 * fills two arguments.
	 */
	void notifySelected(final int position) {
		PriceData price = prices.get(position);
		String code = "";
		if ("list".equals(controller)) {
			code = selected;
		} else if ("custom".equals(controller)) {
			String splitGroup[] = selected.split(",", -1);
			String splitElement[] = splitGroup[position].split("\\|", -1);
			code = splitElement[0];
		}
		selectionListener.onItemSelected(price.getPrice_code(), price.getPrice_name(), code,
				code, price.getPrice_Decimal(), price.getPrice_last(), 
				price.getPrice_open(), price.getPrice_high(), price.getPrice_low(),
				price.getPrice_lastclose(), price.getPrice_updown(),
				price.getPrice_updownrate(), price.getPrice_quotetime(), price.getP_start(),
				price.getP_middle(), price.getP_end(), price.getP_draw());
	}

	/**
	 * Both adapters share this fragment's prices, and a tap on either list reaches notifySelected
	 * with the same position.
	 */
	private void initListViews(View rootview) {

		highLayout = (LinearLayout) rootview.findViewById(R.id.listHigh);

		nameListView = (ListView) rootview.findViewById(R.id.priceNameListView);

		priceListView = (ListView) rootview.findViewById(R.id.priceListView);

		pricesAdapter = new PriceAdapter(this);

		priceListView.setAdapter(pricesAdapter);

		namesAdapter = new PriceNameAdapter(this);

		nameListView.setAdapter(namesAdapter);

		priceListView.setOnItemClickListener(new PriceClickListener(this));

		nameListView
				.setOnItemClickListener(new PriceNameClickListener(this));

	}

	private void startLoadTask(String code) {

		LoadDataTask loadTask = new LoadDataTask(this);

		// From Honeycomb on, execute runs tasks one at a time, so the thread pool lets this load
		// run alongside other tasks. doInBackground reads only the first parameter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { code, null, null });
		} else {
			loadTask.execute(code, null, null);
		}

	}

	final void sendMessageCode(int what) {
		uiHandler.sendEmptyMessage(what);
	}

	/**
	 * A Handler built without a looper binds to the thread that constructs it, so messages are
	 * handled on the thread that created this fragment.
	 */
	final Handler uiHandler = new PriceListHandler(this);

	public void refreshPrices() {

		// A detached fragment has no activity for the dp conversion, so the whole refresh is
		// skipped.
		if (getActivity() != null) {
			highLayout.setVisibility(View.VISIBLE);

			// Keeps rows whose name matches one of three fixed names, in arrival order, and keeps
			// duplicates. For example, five fetched rows with two matches leave a two-row list.
			filterprices = new ArrayList<PriceData>();
			for (int i = 0; i < prices.size(); i++) {
				if (prices.get(i).getPrice_name().equals("银精矿")) {
					filterprices.add(prices.get(i));
				}
				if (prices.get(i).getPrice_name().equals("再生铜")) {
					filterprices.add(prices.get(i));
				}

				if (prices.get(i).getPrice_name().equals("天矿油")) {
					filterprices.add(prices.get(i));
				}
			}

			prices = filterprices;

			ViewGroup.LayoutParams priceListParams = priceListView.getLayoutParams();
			// Each list is sized to 40 dp per row, so both fit their rows exactly and stay
			// aligned; three rows give 120 dp converted to pixels.
			priceListParams.height = DensityUtil.dip2px(getActivity(), 40f)
					* prices.size();
			priceListView.setLayoutParams(priceListParams);

			ViewGroup.LayoutParams nameListParams = nameListView.getLayoutParams();
			nameListParams.height = DensityUtil.dip2px(getActivity(), 40f)
					* prices.size();
			nameListView.setLayoutParams(nameListParams);

			pricesAdapter.notifyDataSetChanged();

			namesAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Clears the flash flag only on the row at index. A negative or out-of-range index changes no
	 * row, but the adapter is still notified.
	 */
	public void clearUpdateFlag(int index) {

		int l = prices.size();

		if (l > 0) {
			if (index > -1) {
				for (int i = 0; i < l; i++) {
					if (index == i) {
						prices.get(i).setUdp_flag(false);
					}
				}
			}
		}

		if (pricesAdapter != null) {
			pricesAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs on a PriceUpdateThread. Merges a pushed quote into rows with the same code, skipping it
	 * when the quote time is unchanged so a repeated push does not flash again. Only the last
	 * matching index is sent to the handler. It walks the list as it stands when the merge starts,
	 * so a load or refresh that swaps prices meanwhile cannot shorten it under the loop.
	 */
	public void applyQuote(PriceData quote) {

		List<PriceData> rows = prices;

		if (rows.size() > 0) {

			int updateIndex = -1;
			
			int l = rows.size();

			for (int i = 0; i < l; i++) {

				PriceData price = rows.get(i);

				if (price.getPrice_code().equals(quote.getPrice_code())) {
					// 同时比较行情时间
					if (!price.getPrice_quotetime().equals(quote.getPrice_quotetime())) {
						price.setUdp_flag(true);

						// Only the last price and the time come from the pushed quote; the close,
						// high, low and open come from the stored row. A non-numeric field throws
						// NumberFormatException, which ends the update thread before any message
						// is sent.
						double lastClose = Double.parseDouble(price.getPrice_lastclose());
						double last = Double.parseDouble(quote.getPrice_last());
						double high = Double.parseDouble(price.getPrice_high());
						double low = Double.parseDouble(price.getPrice_low());

						double updown = last - lastClose;

						// The rate is a percent and stays 0 when the previous close is not
						// positive. For example, a close of 100 and a last of 102.5 give an updown
						// of 2.5 and a rate of 2.5.
						double updownrate = 0.0d;
						if (lastClose > 0) {
							updownrate = updown / lastClose * 100;
						}
						
						// A decimal count of "0" to "4" picks df0 to df4, and null or any other
						// value keeps df4. The choice applies to the last price, change, high and
						// low; the rate always uses df2.
						DecimalFormat currDf = Const.df4;
						if (price.getPrice_Decimal() != null){
							if ("0".equals(price.getPrice_Decimal())) {
								currDf = Const.df0;
								} else if ("1".equals(price.getPrice_Decimal())) {
									currDf = Const.df1;
								} else if ("2".equals(price.getPrice_Decimal())) {
									currDf = Const.df2;
								} else if ("3".equals(price.getPrice_Decimal())) {
									currDf = Const.df3;
								} else if ("4".equals(price.getPrice_Decimal())) {
									currDf = Const.df4;
								}
						}else{
							currDf = Const.df4;
						}

						price.setPrice_updown(currDf.format(updown));

						price.setPrice_updownrate(Const.df2.format(updownrate));

						price.setPrice_quotetime(quote.getPrice_quotetime());

						price.setPrice_last(currDf.format(last));

						// 更新高低
						if (last > high) {
							price.setPrice_high(currDf.format(last));
						}
						if (last < low) {
							price.setPrice_low(currDf.format(last));
						}

						// Code 0 marks a rise over the previous close, 1 a fall and 2 no change;
						// all six last and change color fields share it.
						int lastColor = 0;
						if (updown > 0) {
							lastColor = 0;
						} else if (updown < 0) {
							lastColor = 1;
						} else {
							lastColor = 2;
						}

						price.setLast_textcolor(lastColor);
						price.setLast_bgcolor(lastColor);
						price.setUpdown_textcolor(lastColor);
						price.setUpdown_bgcolor(lastColor);
						price.setUpdownrate_textcolor(lastColor);
						price.setUpdownrate_bgcolor(lastColor);

						// 更新开盘价颜色
						double open = Double.parseDouble(price.getPrice_open());

						int openColor = 0;

						if (open > lastClose) {
							openColor = 0;
						} else if (open < lastClose) {
							openColor = 1;
						} else {
							openColor = 2;
						}

						price.setOpen_textcolor(openColor);
						price.setOpen_bgcolor(openColor);

						// 更新最高价颜色
						int highColor = 0;

						if (high > lastClose) {
							highColor = 0;
						} else if (high < lastClose) {
							highColor = 1;
						} else {
							highColor = 2;
						}

						price.setHigh_textcolor(highColor);
						price.setHigh_bgcolor(highColor);

						// 更新最低价颜色
						int lowColor = 0;

						if (low > lastClose) {
							lowColor = 0;
						} else if (low < lastClose) {
							lowColor = 1;
						} else {
							lowColor = 2;
						}

						price.setLow_textcolor(lowColor);
						price.setLow_bgcolor(lowColor);

						//更新Adapter中的价格
						updateIndex = i;
					}
				}
			}
			
			if (updateIndex != -1) {

				Message msg = uiHandler.obtainMessage();
				msg.what = PriceListHandler.MSG_WHAT_DO_NOTIFY_ADAPTER;
				msg.arg1 = updateIndex;
				uiHandler.sendMessage(msg);
				
			}
			
		}
	}

	private int pendingCount = 0;
	
	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		try {
			// The host must implement both ItemSelectedListener and LoadDataListener, or attaching
			// fails with a ClassCastException naming the activity.
			selectionListener = (ItemSelectedListener) activity;

			loadListener = (LoadDataListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnItemSelectedListener,LoadDataListener");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		headColor = getActivity().getResources().getColor(R.color.green_500);

		this.inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		prColor = new int[3];

		prColor[0] = getResources().getColor(R.color.up_color);

		prColor[1] =  getResources().getColor(R.color.down_color);

		prColor[2] =  getResources().getColor(R.color.even_color);

		// 获取 控制器 参数
		selected = getArguments().getString("selected");
		controller = getArguments().getString("controller");

		// 设定layout模板

		View rootview = inflater.inflate(R.layout.pricelist_fg, container,
				false);

		// Set before initListViews, because the adapters read prices.size() as soon as the lists
		// ask for a count.
		prices = new ArrayList<PriceData>();
		filterprices = new ArrayList<PriceData>();

		quotesource = new QuoteSource();

		initScrollViews(rootview);

		initListViews(rootview);

		// Started last, because onPreExecute uses loadListener and highLayout, which are both set
		// by this point.
		startLoadTask(selected);

		return rootview;

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();

		// Closes the socket created in onResume; Android always calls onResume before onPause, so
		// quoteSocket is set here.
		quoteSocket.close();

	}

	@Override
	public void onResume() {
		super.onResume();

		String focusCode = "";

		// Only list mode focuses the socket on the selected code; custom mode passes an empty
		// string.
		if ("list".equals(controller)) {
			focusCode = selected;
		}

		// A new socket is built on each resume, with uiHandler as its message target, and
		// NetworkHelper.init runs before connect.
		quoteSocket = new QuoteSocket(focusCode, null, quotesource, uiHandler);

		NetworkHelper.init();

		quoteSocket.connect();

	}

	int[] rowColors = new int[] { 0xe1151515, 0xe10f0f0f };

}
