/*
 * Shows the user's trade history for one day. loadData hands the date to HistoryLoadTask.
 * updateList then parses the raw pipe-delimited lines into TradeRecord objects, formats them into
 * row maps and keeps only the rows that pass the code and buy/sell filters. The date picker,
 * pull-to-refresh and onResume lead back to loadData. The two filter spinners post message 902,
 * which HistoryHandler routes to updateList on the main thread. dateButton, listView and the
 * year/month/day fields are shared with the listener classes and are set in onCreate.
 */
package com.fx678.finace.trading.tactivitys;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.fx678.finace.data.CalData;
import com.fx678.finace.trading.model.TradeFormats;
import com.fx678.finace.trading.model.TradeRecord;
import com.fx678.finace.trading.support.ResponseParser;
import com.fx678.finace.trading.support.TradePrefs;
import com.fx678.finace.util.QuoteSource;
import com.google.analytics.tracking.android.EasyTracker;
import com.promote.finance.sge.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tab_HistoryA extends ActionBarActivity  implements SwipeRefreshLayout.OnRefreshListener{

    private TradePrefs marketCatalog;
    private ArrayList<TradeRecord> tradeRecords;

    private Spinner codeSpinner;
    private Spinner buySellSpinner;
    Button dateButton;

  private ProgressDialog progressDialog;

    SwipeRefreshLayout  swipeRefresh;
    private ListView listView;


    List<Map<String,Object>> dataList;

    List<CalData> calDataList;

    private QuoteSource recordParser = new QuoteSource();

    ArrayList<String> rawRecords;

    LayoutInflater inflater;
    String[] codes;
    String[] buySellOptions;
    /**
     * "all" turns the code filter off; any other value is matched against the record's code
     * without regard to case.
     */
    String codeFilter = "all";
    /**
     * "2" turns the buy/sell filter off; any other value must equal the record's buysell exactly.
     */
    String buySellFilter  = "2";

    String username;
    String marketCode;
    String date ="";

    private Calendar calendar;

    /**
     * Zero-based month, as Calendar and DatePickerDialog use; these three fields seed the date
     * picker.
     */
    int year;
    int month;
    int day;

    /**
     * Created during activity construction on the main thread, so its messages are handled there.
     */
    final Handler handler = new HistoryHandler(this);


    int greyColor =Color.argb(255,116,116,116);

    /**
     * Turns a zero-based month into a padded yyyy-MM-dd string: the month is padded when m+1 is
     * below 10, and the day when d is below 10. For example, (y, 4, 7) gives y-05-07 and (y, 9,
     * 15) gives y-10-15.
     */
    final String formatDate(int y, int m, int d){
        String temp ;

        if(m<9)
             temp = y+"-0"+(m+1);
         else
            temp = y+"-"+(m+1) ;

         if (d<10)
          temp += "-0"+d;
         else
          temp+="-"+d;

      return  temp;
    }

    void sendMessage(int what) {
        handler.sendEmptyMessage(what);
    }


    /**
     * Each call needs a new task, because an AsyncTask instance can run only once.
     */
    void loadData(String date){

        HistoryLoadTask hlt = new HistoryLoadTask(this);

        // From Honeycomb on, AsyncTask.execute runs tasks one at a time by default, so the thread
        // pool executor lets a load start while another task is still running.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
             hlt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, date, null, null);
        else
            hlt.execute(date, null, null);

    }

    /**
     * Opens on the stored year, month and day, which start as today and then follow the last pick.
     */
    private void showDatePicker() {
         new DatePickerDialog(this,new DateSetListener(this),year,month,day).show();
    }

    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
         swipeRefresh.setColorSchemeColors(
                 getResources().getColor(R.color.primary),
                 getResources().getColor(R.color.primary),
                 getResources().getColor(R.color.primary),
                 getResources().getColor(R.color.primary));

        // listView must already be found in onCreate; updateList later fetches this adapter back
        // from the list to refresh it.
        RecordAdapter recordAdapter = new RecordAdapter(this);
        listView.setAdapter(recordAdapter);
     }

    @Override
    public void onRefresh() {
        loadData(date);
    }

    public void initProgressDialog(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("数据刷新中...");
        progressDialog.setCancelable(true);
    }

    /**
     * Needs dateButton assigned first; resets year, month, day and date to today.
     */
    public void initDate(){

     calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        date = formatDate(year,month,day);

        dateButton.setText(date);
    }

    public void updateList(){
        // When rawRecords is null, the list is not rebuilt and message 901 is posted, but the
        // adapter is still notified.
        if (rawRecords != null) {

            tradeRecords = new ArrayList<TradeRecord>();

            ResponseParser parser = new ResponseParser();

            for (String raw : rawRecords) {
                // Only lines with a pipe after the first character are parsed; other lines,
                // including empty ones and any line that starts with a pipe, are skipped.
                if (raw.indexOf("|") > 0) {
                    TradeRecord record = parser.parseTradeRecord(raw);
                    tradeRecords.add(record);
                }
            }

             // A new list is built on each call, so the filters always apply to the full record
             // set.
             dataList = new ArrayList<Map<String, Object>>();

            for (int i=0;i<tradeRecords.size() ;i++){

                Map<String, Object> map = new HashMap<String, Object>();

                TradeRecord record = tradeRecords.get(i);

                String code = record.getCode();
                String buysell =record.getBuySell();

                map.put("id", record.getId());
                map.put("tradeid", record.getTradeId());
                map.put("ticketid", record.getTicketId());
                map.put("ordertype", record.getOrderType());
                map.put("closetime", record.getCloseTime());
                map.put("code", code);
                map.put("buysell", buysell);
                // Double.parseDouble throws NumberFormatException if units or any price field is
                // not numeric, which ends the rebuild; profitloss and commission are stored
                // unformatted.
                map.put("units",  TradeFormats.unitsFormat.format(Double.parseDouble(record.getUnits())));
                map.put("openprice",  TradeFormats.priceFormat.format(Double.parseDouble(record.getOpenPrice())));
                map.put("closeprice",  TradeFormats.priceFormat.format(Double.parseDouble(record.getClosePrice())));
                map.put("profitloss",  record.getProfitLoss());
                map.put("commission",  record.getCommission());
                map.put("keepprice",  TradeFormats.priceFormat.format(Double.parseDouble(record.getKeepPrice())));

                // Example: with codeFilter "cu" and buySellFilter "2", a record with code CU is
                // kept whichever its side; with codeFilter "all", only the side filter applies.
                if(
                        ("all".equalsIgnoreCase(codeFilter)||codeFilter.equalsIgnoreCase(code))
                                &&
                                ("2".equals(buySellFilter)||buySellFilter.equals(buysell))
                        ){
                    dataList.add(map);

                }
            }

        } else{
        sendMessage(901);
        }

        RecordAdapter recordAdapter=((RecordAdapter)listView.getAdapter());
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the hosting parent activity; getParent() returns null if this screen
        // is started on its own.
        getParent().onBackPressed();
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backbtn:
                getParent().onBackPressed();
                break;
            case R.id.searchbtn:
                showDatePicker();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.t_tab_ttrade);

        listView = (ListView) findViewById(R.id.callistview);

        dateButton = (Button) findViewById(R.id.searchbtn);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        username = getIntent().getStringExtra("username");
        marketCode = getIntent().getStringExtra("marketcode");

        // A null or empty market code falls back to TMRE.
        if("".equals(marketCode) || marketCode==null)
            marketCode="TMRE";

        marketCatalog = new TradePrefs();
        codes = new String[]{"AG","CU","OIL"};
        buySellOptions = getResources().getStringArray(R.array.tab_ttrade_spinner_buysell);
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TradePrefs.loadPriceNames(this, marketCode));

        codeSpinner=(Spinner) findViewById(R.id.code_sp);
        codeSpinner.setAdapter(adapter);
        codeSpinner.setOnItemSelectedListener(new CodeSelectListener(this));

        buySellSpinner=(Spinner) findViewById(R.id.buysell_sp);
        buySellSpinner.setOnItemSelectedListener(new BuySellSelectListener(this));

        // The order matters here: initViews needs listView and initDate needs dateButton, and both
        // are found above.
        initViews();
        initProgressDialog();
        initDate();

        // A saved date replaces today's date after initDate runs; year, month and day are not
        // restored, so the picker still opens on today.
        if (savedInstanceState != null) {
             date = savedInstanceState.getString("date");
             dateButton.setText(date);
        }

    }

    @Override
    public void onResume(){
        super.onResume();
       // Reloads on every return to the screen, including right after onCreate.
       loadData(date);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("date", date);
    }


    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

}
