/*
 * Shows a list of job invitations fetched with Bmob and lets the user narrow it by day count,
 * category and area through three filter buttons. Each button opens a checkbox dialog built by
 * load() into the shared list, whose row 0 is always the default choice. The OK button runs
 * submit(), which writes the checked titles back onto that button. It then builds a filtered query
 * from all three button texts and reinstalls the pull-to-refresh handler so later refreshes use
 * that query. Each refresh raises the static limit by 10 and replaces the list adapter with the
 * new results.
 */
package com.ixvoro.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.ixvoro.adapter.DialogListAdapter;
import com.ixvoro.adapter.DiscoverListAdapter;
import com.ixvoro.bean.Classify;
import com.ixvoro.bean.Company;
import com.ixvoro.bean.Dialogs;
import com.ixvoro.bean.Invite;
import com.ixvoro.parttimejobapp.DetailsActivity;
import com.ixvoro.parttimejobapp.R;
import com.ixvoro.util.Text;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the three filter buttons and for the dialog's OK and cancel
 * buttons, which load() registers again on every new dialog view.
 */
public class DiscoverFragment extends Fragment implements View.OnClickListener{
    View view;
    View myview;
    Button discovertimebut;
    Button discoverclassifybut;
    Button discoveraddressbut;
    ProgressDialog pd;
    Dialog dialog;
    TextView dialogtitle;
    Button dialogokbut,dialognobut;
    ListView dialoglistview,discoverlistview;
    /**
     * Rows of the open dialog; load() refills it with the default row at index 0, and submit()
     * reads the checked rows and then empties it.
     */
    List<Dialogs> list = new ArrayList<Dialogs>();
    DialogListAdapter adapter;
    DiscoverListAdapter discoverListAdapter;
    /**
     * Resource id of the filter button whose dialog was last opened, so submit() knows which
     * button text to replace; the "more" button sets it to 0, which matches no button.
     */
    int id;
    String setText;
    /**
     * Snapshots of the three button texts taken in submit(), from which the query filters are
     * derived.
     */
    String setText00="";
    String setText01="";
    String setText02="";
    List<Invite> inviteList = new ArrayList<Invite>();
    List<Company> companyList = new ArrayList<Company>();
    /**
     * Only this field is read by submit() for the divider height; the item-click handler declares
     * its own local of the same name.
     */
    int itemheight = 0;
    /**
     * Static, so the page size is shared by every instance and keeps growing: 10 after the first
     * refresh, 20 after the second, and so on.
     */
    static int limit = 0;
    PtrClassicFrameLayout ptr;
    Button more;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_discover, container, false);
        discovertimebut = (Button) view.findViewById(R.id.discovertimebut);
        discovertimebut.setOnClickListener(this);
        discoverclassifybut = (Button) view.findViewById(R.id.discoverclassifybut);
        discoverclassifybut.setOnClickListener(this);
        discoveraddressbut = (Button) view.findViewById(R.id.discoveraddressbut);
        discoveraddressbut.setOnClickListener(this);

        discoverlistview = (ListView)view.findViewById(R.id.discoverlistview);

        //点击快捷招聘跳转
        discoverlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter is built from inviteList itself, so the clicked position indexes the
                // same record.
                Invite invite = inviteList.get(position);
                System.out.println(invite.toString());
                // The id is published through a static field on IndexFragment, and the whole
                // invite is passed to the details screen as a serializable extra.
                IndexFragment.invite_id = invite.getInvite_id();
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("invite", invite);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //-----------------------------------------下拉列表模块的内容-------------------------------------
        Bmob.initialize(getActivity(), "YOUR_BMOB_APP_ID");
        // Unfiltered query; this handler is replaced with a filtered one as soon as submit() runs.
        BmobQuery<Invite> bmobQuery = new BmobQuery<Invite>();
        // 下拉加载
        ptr = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                pd = ProgressDialog.show(getActivity(),"","");
                pd.setMessage("玩命加载中...");
                // Each refresh asks for 10 more rows than the last, so a pull reloads the list
                // from the start with a larger limit.
                limit = limit + 10;
                // The query starts only after a 4000 ms delay, while the progress dialog stays up.
                ptrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been left during the delay; then nothing is loaded.
                        if (getActivity() == null) return;
                        bmobQuery.setLimit(limit);
                        bmobQuery.findObjects(getActivity(), new FindListener<Invite>() {
                            @Override
                            public void onSuccess(List<Invite> list) {
                                inviteList = list;
                                pd.dismiss();
                                discoverListAdapter = new DiscoverListAdapter(getActivity(),inviteList);
                                discoverlistview.setAdapter(discoverListAdapter);
                                // Only this handler resizes the list view to fit all rows; the
                                // handler installed by submit() just swaps the adapter.
                                setListViewHeightBasedOnChildren(discoverlistview);
                            }

                            @Override
                            public void onError(int i, String s) {
                                Log.i("", "网络错误");
                                pd.dismiss();
                                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, 4000);
                // Runs right away, not after the delayed query, so the header closes while the
                // progress dialog is still showing.
                ptr.refreshComplete();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });
        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(1000);
        ptr.setPullToRefresh(false);
        ptr.setKeepHeaderWhenRefresh(true);
        // A triggered refresh 100 ms after the view is built loads the first 10 invites without a
        // pull from the user.
        ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr.autoRefresh();
            }
        }, 100);
        //-----------------------------------------下拉列表模块的内容-------------------------------------

        more = (Button)view.findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No dialog is applied here, so submit leaves every button's text as it is.
                id = 0;
                submit();
            }
        });



        return view;
    }

    @Override
    public void onClick(View view) {
        // All three filter buttons go through load(), which branches on the same id.
        switch (view.getId()) {
            case R.id.discovertimebut:
                System.out.println("---------------time_but-------------------");
                load(view.getId());
                break;
            case R.id.discoverclassifybut:
                System.out.println("---------------classify_but-------------------");
                load(view.getId());
                break;
            case R.id.discoveraddressbut:
                System.out.println("---------------address_but-------------------");
                load(view.getId());
                break;
            case R.id.dialogokbut:
                System.out.println("---------------ok_but-------------------");
                // submit() reads the checked rows before the dialog is closed.
                submit();
                dialog.dismiss();
                break;
            case R.id.dialognobut:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows a new dialog for the given filter button; the rows come from a server query
     * for time and category, and from bundled JSON for area. Rows are checked when their titles
     * match the comma-separated text the button already shows.
     */
    public void load(int id){
        System.out.println("---------------load....-------------------");
        // Stored so the OK button's later submit() call updates the right button.
        this.id = id;
        myview = LayoutInflater.from(getActivity()).inflate(R.layout.activity_dialog,null);
        dialogtitle = (TextView)myview.findViewById(R.id.dialogtv);
        dialoglistview = (ListView)myview.findViewById(R.id.dialoglistview);

        dialognobut = (Button) myview.findViewById(R.id.dialognobut);
        dialognobut.setOnClickListener(this);
        dialogokbut = (Button) myview.findViewById(R.id.dialogokbut);
        dialogokbut.setOnClickListener(this);

        list.clear();
        // The default row has id -1 and starts checked; the matching loop below may change that.
        list.add(new Dialogs("默认",true,-1));
        String getText = null;
        switch(id){
            case R.id.discovertimebut:
                getText = discovertimebut.getText().toString();
                dialogtitle.setText("选择时间");
                 Bmob.initialize(getActivity(), "YOUR_BMOB_APP_ID");
                final BmobQuery<Invite> bmobQuery_time = new BmobQuery<Invite>();
                // Ordering by day count is what lets the distinct-value check below work.
                bmobQuery_time.order("invite_days");
                final String finalGetText1 = getText;
                bmobQuery_time.findObjects(getActivity(), new FindListener<Invite>() {
                    @Override
                    public void onSuccess(List<Invite> list_time) {
                        int daysCheck = -1;
                        int tm = 0;
                        // The button text is split so each day value can be compared in order.
                        String[] getTexts = finalGetText1.split(",");
                        for(Invite invite : list_time) {
                            // Only removes duplicates because the query is ordered by invite_days.
                            // Equal day counts are then adjacent, and each distinct value
                            // is added once. The -1 start makes the first record always pass.
                            if(daysCheck != invite.getInvite_days()){//去重
                                Boolean bool = false;
                                // Wraps to the first part once all parts have matched; e.g. text
                                // "3,5" over days 1,3,5,7: 3 and 5 match and tm becomes 2, then at
                                // 7 tm resets to 0 and "3" fails.
                                if(tm>=getTexts.length)
                                    tm = 0;
                                if(invite.getInvite_days().toString().equals(getTexts[tm]))
                                {
                                    bool = true;
                                    tm++;
                                }
                                list.add(new Dialogs(invite.getInvite_days()+"",bool,invite.getInvite_id()));
                                daysCheck = invite.getInvite_days();
                            }
                        }
                        adapter = new DialogListAdapter(getActivity(),list);
                        dialoglistview.setAdapter(adapter);

                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.i("", "网络错误");
                        pd.dismiss();
                        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.discoverclassifybut:
                getText = discoverclassifybut.getText().toString();
                dialogtitle.setText("选择类型");
                Bmob.initialize(getActivity(), "YOUR_BMOB_APP_ID");
                // No ordering is set, so categories appear in the order the server returns them
                // and are not deduplicated.
                BmobQuery<Classify> bmobQuery = new BmobQuery<Classify>();
                final String finalGetText = getText;
                bmobQuery.findObjects(getActivity(), new FindListener<Classify>(){
                    @Override
                    public void onSuccess(List<Classify> list_classify) {
                        int tm = 0;
                        // Matching works as in the time case: parts must appear in the same order
                        // as the categories to be checked.
                        String[] getTexts = finalGetText.split(",");
                        for(Classify classify : list_classify) {
                            Boolean bool = false;
                            if(tm>=getTexts.length)
                                tm = 0;
                            if(classify.getClassify_name().equals(getTexts[tm]))
                            {
                                bool = true;
                                tm++;
                            }
                            list.add(new Dialogs(classify.getClassify_name(),bool,classify.getClassify_id()));
                        }
                        adapter = new DialogListAdapter(getActivity(),list);
                        dialoglistview.setAdapter(adapter);

                    }
                    @Override
                    public void onError(int i, String s) {
                        Log.i("", "网络错误");
                        pd.dismiss();
                        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });


                break;
            case R.id.discoveraddressbut:
                getText = discoveraddressbut.getText().toString();
                dialogtitle.setText("选择区域");
                // The area names are the string array under one fixed key inside object "a" of the
                // bundled JSON text; on a JSON error no area rows are added.
                String txt = Text.getText();
                try {
                    JSONObject o1 = new JSONObject(txt);
                    JSONObject oo1 = o1.getJSONObject("a");
                    JSONArray a1 = oo1.getJSONArray("山东省-临沂市");
                    for (int i=0;i<a1.length();i++){
                        // Area rows start unchecked and use their array index as id; the loop
                        // after the switch checks the ones named on the button.
                        list.add(new Dialogs(a1.getString(i),false,i));
                    }
                    adapter = new DialogListAdapter(getActivity(),list);
                    dialoglistview.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }


        // Rows added later in the query callbacks are marked there by their own matching. Example:
        // text "默认" matches row 0 and leaves the others unchecked; text "3,5" over rows 默认,1,3,5
        // checks rows 3 and 5.
        String[] getTexts = getText.split(",");
        int tm = 0;
        for (int i=0;i<list.size();i++) {
            Boolean b = false;
            if (getTexts[tm].equals(list.get(i).getTitle())) {
                b = true;
                tm++;
                // Keeps tm on the last part once every part has matched, so indexing getTexts
                // never runs past its end.
                if (tm >= getTexts.length) tm--;
            }
            list.set(i,new Dialogs(list.get(i).getTitle(),b,list.get(i).getId()));
        }

        dialoglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.dialoglistviewcb);
                checkBox.setChecked(!checkBox.isChecked());
                list.set(position,new Dialogs((list.get(position).getTitle()),checkBox.isChecked(),list.get(position).getId()));
                // Any tap on row 0 clears the other rows. Only the first nums rows are cleared,
                // where nums is how many rows fit in the list view's height, capped at list size;
                // e.g. height 500, row height 100, 8 rows gives nums 5, clearing rows 1 to 4.
                if(position==0){
                    int itemheight = dialoglistview.getChildAt(0).getHeight();
                    int listviewheight = dialoglistview.getHeight();
                    int num = list.size(), nums;
                    if(listviewheight/itemheight < num){
                        nums = listviewheight/itemheight;
                    }else{
                        nums = num;
                    }
                    for(int k=1;k<nums;k++){
                        CheckBox checkBox001 = (CheckBox)(dialoglistview.getChildAt(k).findViewById(R.id.dialoglistviewcb));
                        checkBox001.setChecked(false);
                        list.set(k,new Dialogs((list.get(k).getTitle()),false,list.get(k).getId()));
                    }
                }else if(checkBox.isChecked()){
                    // Checking any other row unchecks the default row, so default and specific
                    // choices do not stay checked together. The default row may be scrolled out of
                    // view, so the adapter redraws it from the list.
                    list.set(0,new Dialogs((list.get(0).getTitle()),false,list.get(0).getId()));
                    adapter.notifyDataSetChanged();
                }else{
                    // Counts checked specific rows after one was unchecked; when none remain, the
                    // default row is checked again so at least one row stays checked.
                    int m=0;
                    for(int j=1;j<list.size();j++){
                        if(list.get(j).getBool()){
                            m++;
                        }
                    }
                    if(m == 0){
                        list.set(0,new Dialogs((list.get(0).getTitle()),true,list.get(0).getId()));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // A new Dialog is created on every load() and kept in the field so the OK and cancel
        // handlers can dismiss it.
        dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(myview);
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Applies the dialog's choice to its button, then rebuilds the invite query from all three
     * button texts and triggers a refresh that loads it.
     */
    public void submit(){
        System.out.println("---------------------submit-----------------------");
        setText = "";
        // a counts the joined titles so commas go only between them; checked rows 3 and 5 give
        // "3,5". If the default row is checked, its title alone is used; if nothing is checked,
        // the text stays empty.
        int a=0;
        for(int i=0;i<list.size();i++){
            if(list.get(i).getBool()){
                if(i==0){
                    setText = list.get(i).getTitle();
                    break;
                }else{
                    if(a != 0){
                        setText = setText + ",";
                    }
                    setText = setText + list.get(i).getTitle();
                    a++;
                }
            }
        }
        // With id 0, from the "more" button, no case matches and all button texts stay as they
        // are.
        switch(id){
            case R.id.discovertimebut:
                discovertimebut.setText(setText);
                break;
            case R.id.discoverclassifybut:
                discoverclassifybut.setText(setText);
                break;
            case R.id.discoveraddressbut:
                discoveraddressbut.setText(setText);
                break;
        }

        setText00 = discovertimebut.getText().toString();
        setText01 = discoverclassifybut.getText().toString();
        setText02 = discoveraddressbut.getText().toString();
        // Cleared so that the next submit() without a dialog finds no checked rows.
        list.clear();

        Bmob.initialize(getActivity(), "YOUR_BMOB_APP_ID");
        final BmobQuery<Invite> bmobQuery = new BmobQuery<Invite>();
        bmobQuery.order("createAt");
        // No day filter when the text is the default title, empty, or contains the initial
        // placeholder word; otherwise invite_days must equal one of the listed values.
        if ( "默认".equals(setText00) || (setText00.indexOf("结算")!=-1 | "".equals(setText00))) {
            System.out.println("setText00000000000"+setText00);
        } else {
            String[] times = setText00.split(",");
            System.out.println("setText00"+setText00);
            Integer d[] = new Integer[times.length];
            int k = 0;
            for(String time : times){
                System.out.println("times" + time);
                // Every comma-separated part must parse as an integer here, or parseInt throws.
                d[k] = Integer.parseInt(time);
                k++;
            }
            bmobQuery.addWhereContainedIn("invite_days", Arrays.asList(d));
        }
        // Categories are matched by exact name against invite_classify, skipped for the default
        // title, empty text, or text still containing the prompt word.
        if ( "默认".equals(setText01) || setText01.indexOf("选择")!=-1 || "".equals(setText01)) {
            System.out.println("setText0111111111111"+setText01);
        } else {
            String[] classifys = setText01.split(",");
            System.out.println("setText01"+setText01);
            for(String classify : classifys){
                System.out.println("classify" + classify);
            }
            bmobQuery.addWhereContainedIn("invite_classify", Arrays.asList(classifys));
        }
        if ( "默认".equals(setText02) || setText02.indexOf("选择")!=-1 || "".equals(setText02)) {
            System.out.println("setText022222222222"+setText02);
        } else {
            List<BmobQuery<Invite>> bmobQuerys = new ArrayList<BmobQuery<Invite>>();
            String[] addresss = setText02.split(",");
            BmobQuery<Invite> address01;
            for(String address : addresss){
                // Each area part needs at least two characters; only its first two are matched as
                // a substring of invite_address, and the per-area queries are combined with or, so
                // any one match is enough.
                System.out.println("setText02" + address.substring(0, 2));
                address01 = new BmobQuery<Invite>();
                address01.addWhereContains("invite_address",address.substring(0, 2));
                bmobQuerys.add(address01);
            }
            bmobQuery.or(bmobQuerys);
        }
        //-----------------------------------------下拉列表模块的内容-------------------------------------

        // 下拉加载
        ptr = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                pd = ProgressDialog.show(getActivity(),"","");
                pd.setMessage("玩命加载中...");
                limit = limit + 10;
                ptrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        bmobQuery.setLimit(limit);
                        // Shows the current limit on screen each time the filtered query runs.
                        Toast.makeText(getActivity(), ""+limit, Toast.LENGTH_SHORT).show();
                        bmobQuery.findObjects(getActivity(), new FindListener<Invite>() {
                            @Override
                            public void onSuccess(List<Invite> list) {
                                for (Invite invite : list) {
                                    System.out.println("查询数据：：：：：：：：：：：：：" + invite.toString());
                                }
                                inviteList = list;
                                discoverListAdapter = new DiscoverListAdapter(getActivity(),inviteList);
                                discoverlistview.setAdapter(discoverListAdapter);
                                pd.dismiss();
                            }

                            @Override
                            public void onError(int i, String s) {
                                Log.i("", "网络错误");
                                pd.dismiss();
                                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, 4000);
                ptr.refreshComplete();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });
        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(1000);
        ptr.setPullToRefresh(false);
        ptr.setKeepHeaderWhenRefresh(true);
        ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr.autoRefresh();
            }
        }, 100);

        // The divider height grows with the page size times the itemheight field.
        discoverlistview.setDividerHeight((limit-10)*itemheight);
        pd.dismiss();
    }

    /**
     * Sets the list view's height to the full height of every row plus the dividers between them,
     * so the whole list can show at once. It does nothing when the view or its adapter is null.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView){
        if(listView==null){
            return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter==null){
            return;
        }
        int totalHeight = 0;
        for (int i=0;i<listAdapter.getCount();i++){
            View listItem = listAdapter.getView(i,null,listView);
            // Zero measure specs are UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px.
        params.height = totalHeight + (listView.getDividerHeight()*(listAdapter.getCount()-1));
        listView.setLayoutParams(params);
    }
}
