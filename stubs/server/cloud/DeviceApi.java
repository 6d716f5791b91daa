// Stand-in for the main server's robot binding (user/bind3): the robot showing the code is bound to
// the signed-in account and from then on listed among its robots (v1/user/qbind).
package cloud;

import java.util.List;

class DeviceApi {
    DeviceApi(KarCloud cloud) {
        cloud.route(KarCloud.CSC + "/user/bind3", p -> {
            CloudState.Account a = cloud.state.accounts.get(KarCloud.number(p.get("karAccount")));
            if (a == null || !a.accessToken.equals(p.get("token"))) return KarCloud.map("err", 2005, "msg", "没有在登录状态");
            List<CloudState.Robot> before = cloud.state.robotsOf(a.karAccount);
            CloudState.Robot r = cloud.state.bind(a.karAccount, p.get("idenCode"));
            if (r == null) return KarCloud.map("err", 3011, "msg", "绑定码错误，请核对设备上显示的绑定码");
            return KarCloud.map("err", before.contains(r) ? 3012 : 0, "msg", before.contains(r) ? "设备已绑定" : "绑定成功",
                    "udid", r.udid, "appKey", r.appkey);
        });
    }
}
