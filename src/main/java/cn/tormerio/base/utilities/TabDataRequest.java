/*
 * Background thread that fetches one tab's data from a server and caches it, unless
 * AppsCacheManager already holds records for that URL and tab id. It posts customizeTabId and a
 * jsoncallback name as a UTF-8 form, reads the whole response as text and saves it through
 * saveArticleNoKey. Failures are only logged, so the caller receives no signal; the result shows
 * up only in the cache.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.text.TextUtils;

import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.vo.AppsFragmentInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

final class TabDataRequest extends Thread
{
    private final String dataServerUrl;
    
    private final AppsFragmentInfo tabFragmentObj;
    
    private final Context context;
    
    TabDataRequest(AppsFragmentInfo fragmentData, Context context, String dataServerUrl)
    {
        this.tabFragmentObj = fragmentData;
        this.context = context;
        this.dataServerUrl = dataServerUrl;
    }
    
    @Override
    public final void run()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("customizeTabId", tabFragmentObj.getCustomizeTabId());
        params.put("jsoncallback", "examplecallback");
        // 取数据库
        ArrayList dbRecords = null;
        // The cache lookup runs on this thread outside the try, so an exception from
        // loadFlexiForms ends the thread uncaught.
        dbRecords =
            AppsCacheManager.getInstance().loadFlexiForms(this.context, dataServerUrl,
                tabFragmentObj.getCustomizeTabId());
        try
        {
            // 数据库中已有数据则不再请求
            if (dbRecords != null && dbRecords.size() > 0)
            {
                return;
            }
            
            HttpPost post = new HttpPost(dataServerUrl);
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            
            Set<Entry<String, String>> set = params.entrySet();
            for (Entry<String, String> entry : set)
            {
                nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            // A tab id of 12 sends customizeTabId=12 and jsoncallback=examplecallback, with the
            // pair order following HashMap iteration, which is unspecified.
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = HttpRequest.createHttpClient().execute(post);
            StringBuffer responseDateStr = new StringBuffer();
            
            InputStream is = response.getEntity().getContent();
            // InputStreamReader uses the platform default charset, and readLine drops line breaks,
            // so a multi-line response is joined without separators.
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String tempStr = null;
            
            while ((tempStr = br.readLine()) != null)
            {
                responseDateStr.append(tempStr);
            }
            String allEntryString = responseDateStr.toString();
            // An empty response is not saved, so the next run requests again.
            if (!TextUtils.isEmpty(allEntryString))
            {
                AppsCacheManager.getInstance().saveArticleNoKey(context, dataServerUrl,
                    tabFragmentObj.getCustomizeTabId(), allEntryString);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
