package com.bramevel.alltest;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bramevel.alltest.activity.HomeActivity;
import com.bramevel.alltest.net.NetDataCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn -q test -Dtest=StartApp): the stub backend, then the manifest's App and
 * HomeActivity in Robolectric; after the login it prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    @Test
    public void start() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        AdapterView<?> grid = home.findViewById(R.id.home_page_gridview);
        // Both must hold before the figures mean anything: the login has finished and the grid has
        // cells. The wait fails after ten seconds.
        TestSupport.waitFor(() -> !App.isLoggingIn && grid.getCount() > 0);
        // The token the app holds must be the one the backend issued for the shadow's IMEI.
        assertEquals(TestSupport.backend().user(ImeiTelephonyShadow.IMEI).token, NetDataCache.getAppToken());
        StringBuilder out = new StringBuilder("\n已登录: 用户 " + NetDataCache.getLoginCache().getUid()
                + " (IMEI " + App.gIMEI + ", 后台 " + TestSupport.backend().url() + ")\n首页:\n");
        int[] figures = {R.id.home_page_today_earn, R.id.home_page_accumulated_earn,
                R.id.home_page_accumulated_redpacket_money, R.id.home_page_try_play_num};
        String[] names = {"今日赚取（元）", "累计赚取（元）", "累计红包（元）", "试玩任务"};
        for (int i = 0; i < names.length; i++) {
            out.append("  ").append(names[i]).append(": ").append(text(home.findViewById(figures[i]))).append('\n');
        }
        out.append("任务 (").append(grid.getCount()).append(" 格, 每行三格):\n");
        for (int i = 0; i < grid.getCount(); i++) {
            // A fresh cell is built for each position (no recycled view), so each one reads only
            // its own data.
            View cell = grid.getAdapter().getView(i, null, grid);
            // Cells whose name view is hidden print only their status.
            String name = cell.findViewById(R.id.home_page_redpacket_task_name).getVisibility() == View.VISIBLE
                    ? text(cell.findViewById(R.id.home_page_redpacket_task_name)) + " "
                    + text(cell.findViewById(R.id.home_page_redpacket_task_money)) + " " : "";
            // Each cell is padded to 22 characters, and a newline follows every third cell (i = 2,
            // 5, 8…), giving three per row.
            out.append(String.format("%-22s", "  [" + name + text(cell.findViewById(R.id.home_page_redpacket_task_status)) + "]"));
            out.append(i % 3 == 2 ? "\n" : "");
        }
        System.out.println(out);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
