package com.cyvavel.infra;

import com.cyvavel.AppTestRunner;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.CommonUtils;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        StandInServer.start().route("/infra/img/", req -> StandInServer.Response.bytes("image/png", new byte[]{1,2,3}));
        System.out.println("NET " + CommonUtils.isNetworkConnected() + " wifi " + CommonUtils.isWifiConnected());
        try {
            org.apache.http.impl.client.SystemDefaultHttpClient c = new org.apache.http.impl.client.SystemDefaultHttpClient(new org.apache.http.params.BasicHttpParams());
            org.apache.http.HttpResponse r = c.execute(new org.apache.http.client.methods.HttpGet("http://203.0.113.36:8181/infra/img/p1.png"));
            System.out.println("STATUS " + r.getStatusLine());
        } catch (Throwable e) { e.printStackTrace(System.out); }
        System.out.println("DL " + com.cyvavel.imageloader.ImageManager.download("http://203.0.113.36:8181/infra/img/p1.png", new java.io.File(com.cyvavel.utils.FileUtils.getFileUrl("x","y"))));
    }
}
