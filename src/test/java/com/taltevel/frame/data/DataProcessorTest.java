/*
 * Drives DataProcessor through the entry points the screens call, against StubServer, and reads
 * each outcome through one shared listener that files results by request type. The tests cover
 * JSON GETs turned into beans by JSONUtil, a video list, paging, raw image bytes, form and JSON
 * posts read back from the server, and dispatcher timing: a cancel during dispatch, a request
 * queued as the dispatcher goes to sleep, and requests dropped by clearHandler.
 */
package com.taltevel.frame.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taltevel.appsemble.ServerTestBase;
import com.taltevel.appsemble.data.mo.AppInfoVo;
import com.taltevel.appsemble.data.mo.EventVo;
import com.taltevel.appsemble.data.mo.RssVo;
import com.taltevel.appsemble.data.mo.VideoVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.HttpConnectionManager;
import com.taltevel.frame.data.net.CallbackListener;
import com.taltevel.frame.util.JSONUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The data layer as the screens call it, against the stand-in server. */
public class DataProcessorTest extends ServerTestBase {

	/**
	 * A concurrent map, since callbacks arrive on worker threads while the test thread polls it.
	 */
	final Map<String, Object> results = new ConcurrentHashMap<String, Object>();
	final CallbackListener listener = new CallbackListener() {
		public void callback(String type, int position, Object obj) {
			// A null result is stored as the string "null", because ConcurrentHashMap rejects null
			// values and await must still see the key.
			results.put(type, obj == null ? "null" : obj);
		}
	};

	/**
	 * Idles the main looper until a callback for this type has arrived, then returns what it
	 * carried; a type reused within one test would find the earlier result at once.
	 */
	Object await(final String type) throws Exception {
		waitFor(() -> results.containsKey(type));
		return results.get(type);
	}

	/**
	 * The REST list of one plugin of app 92, e.g. rest("events", 103) gives SERVER_URL +
	 * "rest/events?aid=92&mid=103".
	 */
	String rest(String code, long mid) {
		return Const.SERVER_URL + "rest/" + code + "?aid=92&mid=" + mid;
	}

	@Test
	public void appInfoAndPluginItemsBecomeBeans() throws Exception {
		HttpConnectionManager.addHttpConnRequest2Get(RuntimeEnvironment.getApplication(),
				Const.SERVER_URL + "mobi/app/info.jsonp?aid=92&pcode=Android&sw=480&sh=800", 0, "info", listener);
		JSONObject info = (JSONObject) await("info");
		AppInfoVo app = (AppInfoVo) JSONUtil.convertToBean(info.getJSONObject("data"), "AppInfoVo", true);
		// The sample app has nine plugins with about first; the second's subId 102 is the mid of
		// the news list queried next.
		assertEquals(9, app.getSubs().size());
		assertEquals("about", app.getSubs().get(0).getCode());
		assertEquals(Long.valueOf(102), app.getSubs().get(1).getSubId());

		HttpConnectionManager.addHttpConnRequest(RuntimeEnvironment.getApplication(), rest("newsReader", 102), 0,
				"newsReader", listener);
		JSONArray news = ((JSONObject) await("newsReader")).getJSONArray("data");
		RssVo rss = (RssVo) JSONUtil.convertToBean(news.getJSONObject(0), "RssVo", true);
		assertNotNull(rss.getTitle());
		assertNotNull(rss.getPublishDate());
		assertTrue(rss.getImg4List().startsWith("http://"));

		// reqVideoProcXml hands back a list of VideoVo rather than JSON, with each duration as
		// hh:mm:ss.
		DataProcessor.getInstance().reqVideoProcXml(rest("video", 109), "video", 0, listener);
		List<?> videos = (List<?>) await("video");
		assertEquals(2, videos.size());
		assertTrue(((VideoVo) videos.get(0)).getDurationTime().matches("\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void eventsArePagedAndAPagePastTheEndIsEmpty() throws Exception {
		HttpConnectionManager.addHttpConnRequest(RuntimeEnvironment.getApplication(),
				rest("events", 103) + "&page=1&rpp=10", 0, "page1", listener);
		JSONObject first = (JSONObject) await("page1");
		// count is the total of 12 events; with rpp=10, page 3 starts past item 20, so its data
		// array is empty.
		assertEquals(12, first.getInt("count"));
		EventVo event = (EventVo) JSONUtil.convertToBean(first.getJSONArray("data").getJSONObject(0), "EventVo", true);
		assertNotNull(event.getEventDate());
		assertNotNull(event.getEventTime());

		HttpConnectionManager.addHttpConnRequest(RuntimeEnvironment.getApplication(),
				rest("events", 103) + "&page=3&rpp=10", 0, "page3", listener);
		assertEquals(0, ((JSONObject) await("page3")).getJSONArray("data").length());
	}

	@Test
	public void imageBytesArrive() throws Exception {
		DataProcessor.getInstance().imageProc(Const.SERVER_URL + "upload/about.png", "png", "image", listener, 0);
		// imageProc hands back the raw bytes; 0x89 then 'P' open the PNG signature.
		byte[] bytes = (byte[]) await("image");
		assertEquals((byte) 0x89, bytes[0]);
		assertEquals('P', bytes[1]);
	}

	@Test
	public void postsAreAnsweredFromWhatTheServerStored() throws Exception {
		DataProcessor.getInstance().reqProcNewsLetter(Const.SERVER_URL + "newsletter", "Ann", "ann@example.com",
				"newsletter", listener);
		// The newsletter post is answered with the plain string ok.
		assertEquals("ok", await("newsletter"));

		DataProcessor.getInstance().reqProcPostComment("Ann", "ann@example.com", "t42", "Nice place", "comment",
				listener);
		// Awaited so that the read-back GET does not start before the comment post has finished.
		await("comment");
		HttpConnectionManager.addHttpConnRequest(RuntimeEnvironment.getApplication(),
				Const.SERVER_URL + "comment?thread_id=t42", 0, "comments", listener);
		// Reading the thread back checks what the server stored, not only that the post was
		// accepted.
		JSONObject stored = ((JSONObject) await("comments")).getJSONArray("response").getJSONObject(0);
		assertEquals("Nice place", stored.getString("message"));
		assertEquals("Ann", stored.getString("author_name"));

		// reqProcPostJson and reqProc both send a JSON body, and the answer carries it back under
		// data, so each rating can be checked.
		DataProcessor.getInstance().reqProcPostJson(Const.SERVER_URL + "json", "{\"rating\":5}", "json", listener);
		assertEquals(5, ((JSONObject) await("json")).getJSONObject("data").getInt("rating"));

		DataProcessor.getInstance().reqProc(Const.SERVER_URL + "json", "{\"rating\":4}", "post", listener);
		assertEquals(4, ((JSONObject) await("post")).getJSONObject("data").getInt("rating"));
	}

	@Test
	public void aCancelWhileARequestIsDispatchedLosesNoOther() throws Exception {
		// This handler holds the dispatcher in process() until it is released.
		final CountDownLatch dispatching = new CountDownLatch(1), release = new CountDownLatch(1);
		// run does nothing, so only the dispatch step matters here.
		DataHandler held = new DataHandler(0, listener) {
			public void run() {
			}

			public int getHandlerType() {
				dispatching.countDown();
				try {
					release.await();
				} catch (InterruptedException e) {
				}
				return DataTypeJson;
			}
		};
		// restartToProc is given the handler itself, with no URL.
		DataProcessor.getInstance().restartToProc(held);
		assertTrue(dispatching.await(15, TimeUnit.SECONDS));
		// Queued while the dispatcher is held, so this request waits behind the handler that is
		// about to be cancelled.
		HttpConnectionManager.addHttpConnRequest(RuntimeEnvironment.getApplication(), rest("about", 101), 0, "next",
				listener);
		// The cancel lands while held is still being dispatched; once it is released, the next
		// request must still be sent and answered with a JSON object.
		DataProcessor.getInstance().cancelHandler(held.getDataHandlerNo());
		release.countDown();
		assertTrue(await("next") instanceof JSONObject);
	}

	@Test
	public void aRequestQueuedAsTheDispatcherGoesToSleepIsStillSent() throws Exception {
		final DataProcessor dp = DataProcessor.getInstance();
		// The dispatcher thread and its request queue are private, so reflection reaches them to
		// swap in an instrumented queue.
		Field thread = DataProcessor.class.getDeclaredField("thread"), queue = DataProcessor.class
				.getDeclaredField("requestQueue");
		thread.setAccessible(true);
		queue.setAccessible(true);
		final Thread dispatcher = (Thread) thread.get(dp);
		final Vector<?> old = (Vector<?>) queue.get(dp);
		// Earlier requests must drain first, or swapping the queue would lose them.
		waitFor(() -> old.isEmpty());
		// The dispatcher's next look at an empty queue returns only after another request is queued.
		final CountDownLatch sawEmpty = new CountDownLatch(1), queued = new CountDownLatch(1);
		queue.set(dp, new Vector<Object>() {
			public int size() {
				int n = super.size();
				// Only the dispatcher's first look at an empty queue blocks; other threads,
				// including the one queuing requests, pass straight through.
				if (n == 0 && Thread.currentThread() == dispatcher && sawEmpty.getCount() > 0) {
					sawEmpty.countDown();
					try {
						queued.await();
					} catch (InterruptedException e) {
					}
				}
				return n;
			}
		});
		try {
			HttpConnectionManager.addHttpConnRequest(RuntimeEnvironment.getApplication(), rest("about", 101), 0,
					"first", listener);
			// The first request has been taken and the dispatcher is now inside its empty check.
			assertTrue(sawEmpty.await(15, TimeUnit.SECONDS));
			// Queued during that check, so the dispatcher has just seen an empty queue and must
			// still notice this request.
			HttpConnectionManager.addHttpConnRequest(RuntimeEnvironment.getApplication(), rest("about", 101), 0,
					"second", listener);
			queued.countDown();
			assertTrue(await("second") instanceof JSONObject);
		} finally {
			// Released again and the original queue restored even when an assertion fails, so the
			// singleton stays usable for later tests.
			queued.countDown();
			queue.set(dp, old);
		}
	}

	@Test
	public void aClearedRequestNeverCallsBack() throws Exception {
		// The singleton's record of cancels outlives each test; past 500 entries a check drops it
		// whole, so this test starts from an empty record.
		Field cancels = DataProcessor.class.getDeclaredField("cancelQueue");
		cancels.setAccessible(true);
		((List<?>) cancels.get(DataProcessor.getInstance())).clear();
		// A callback that holds the single JSON worker keeps the next request from finishing before
		// it is cleared.
		final CountDownLatch busy = new CountDownLatch(1), release = new CountDownLatch(1);
		HttpConnectionManager.addHttpConnRequest(RuntimeEnvironment.getApplication(), rest("about", 101), 0, "busy",
				new CallbackListener() {
					public void callback(String type, int position, Object obj) {
						busy.countDown();
						try {
							release.await();
						} catch (InterruptedException e) {
						}
					}
				});
		// The worker is now inside the busy callback.
		assertTrue(busy.await(15, TimeUnit.SECONDS));
		// cleared is queued behind the blocked worker, and clearHandler runs while it still waits.
		HttpConnectionManager.addHttpConnRequest(RuntimeEnvironment.getApplication(), rest("about", 101), 0,
				"cleared", listener);
		DataProcessor.clearHandler();
		release.countDown();
		// Gives a worker the chance to run cleared, had clearHandler kept it, before after is
		// queued.
		Thread.sleep(100);
		HttpConnectionManager.addHttpConnRequest(RuntimeEnvironment.getApplication(), rest("about", 101), 0,
				"after", listener);
		// after is queued later than cleared, so once it has called back, cleared would have
		// called back too had it been kept.
		await("after");
		assertFalse(results.containsKey("cleared"));
	}
}
