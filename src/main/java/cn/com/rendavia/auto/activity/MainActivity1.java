/*
 * Test launcher: each DEMOS entry pairs a title with an activity class. DemoListAdapter shows one
 * row per entry, and tapping row n logs, toasts and starts the activity of DEMOS[n].
 */
package cn.com.rendavia.auto.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.map.LocationActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.utils.LogUtil;

public class MainActivity1 extends ICBaseActivity {
    /**
     * Array order fixes the row order and the click index, so adding an entry here adds a row.
     */
    private static final TestInfo[] DEMOS = new TestInfo[]{
            new TestInfo("地图", LocationActivity.class),
            new TestInfo("登陆", LoginActivity.class)

    };

    @Override
    protected void initView() {
        // The base initView runs first; this activity's own content view is set afterwards.
        super.initView();
        LogUtil.i("====================MainActivity======================");
        LogUtil.i("====================MainActivity======================");
        LogUtil.i("====================MainActivity======================");
        LogUtil.i("====================MainActivity======================");
        LogUtil.i("======================onCreate========================");


        setContentView(R.layout.test_activity_main);
        ListView mListView = (ListView) findViewById(R.id.listView);
        mListView.setAdapter(new DemoListAdapter());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                LogUtil.i("==================点击" + index);
                showToast("点击" + index);
                // The row position equals the array index, because getCount is DEMOS.length and
                // getItem returns DEMOS[index].
                final TestInfo info = MainActivity1.DEMOS[index];
                final Intent intent = new Intent(MainActivity1.this, info.demoClass);
                startActivity(intent);
            }
        });
    }

    /**
     * Immutable pair of a row label and the Activity class to start; toString shows both.
     */
    private static class TestInfo {

        public final String title;
        public final Class<? extends Activity> demoClass;

        public TestInfo(String title, Class<? extends Activity> demoClass) {
            this.title = title;
            this.demoClass = demoClass;
        }

        @Override
        public String toString() {
            return "DemoInfo{" +
                    "title='" + title + '\'' +
                    ", demoClass=" + demoClass +
                    '}';
        }
    }


    private class DemoListAdapter extends BaseAdapter {
        public DemoListAdapter() {
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused. Each row
            // only sets its title text.
            convertView = View.inflate(MainActivity1.this, R.layout.test_main_item, null);
            TextView txt_item_title = (TextView) convertView.findViewById(R.id.txt_item_title);
            txt_item_title.setText(MainActivity1.DEMOS[index].title);
            return convertView;
        }

        @Override
        public int getCount() {
            return MainActivity1.DEMOS.length;
        }

        @Override
        public Object getItem(int index) {
            return MainActivity1.DEMOS[index];
        }

        @Override
        public long getItemId(int index) {
            // The row id is simply its position.
            return index;
        }
    }
}
