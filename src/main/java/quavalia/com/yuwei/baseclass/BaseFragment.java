package quavalia.com.yuwei.baseclass;

import android.support.v4.app.Fragment;

/**
 * 电站详情页各Fragment的基类
 */
public class BaseFragment extends Fragment {
}
