/*
 * Drives the account screens of a real MainActivity against a MockWebServer. The tests cover
 * logging in, choosing or creating a user, picking a regional center and refusing bad input. Every
 * request passes through one dispatcher that records it in seen and answers from replies by path.
 * Each test fills replies first, then clicks views and polls with waitFor until the background
 * calls land. setUp and tearDown clear the session file, the saved center choice, the three
 * databases and the MainActivity statics, because all of these persist between tests in the same
 * process.
 */
package com.belralin.gsv2.ui.account

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.R
import com.belralin.gsv2.classes.UserLogin
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {
    private val server = MockWebServer()
    /**
     * Both collections are concurrent because the server's dispatcher thread writes to them while
     * the test thread reads them.
     */
    private val seen = CopyOnWriteArrayList<RecordedRequest>()
    private val replies = ConcurrentHashMap<String, MockResponse>()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The session file holds the login (centerURL, token) and the chosen user's id. Tests read it
     * to see what survives a restart.
     */
    private val session get() = File(app.filesDir, ".gsvusrdat")
    private val user = """{"userId":"u1","userName":"홍길동","telePhone":"010-1234-5678",
        "address":{"sido":"서울특별시","sigugun":"종로구","road":"세종대로 1","detail":"101호"},
        "pressData":{"size":1,"data":[{"isInner":true,"time":1700000000000,"macAddress":"AA:BB",
            "data":{"outList":[10000],"inList":[10000]}}]},
        "asData":{"size":0,"data":[]},
        "meterData":{"size":1,"data":[{"time":1700000000000,"data":1234,"picture":""}]},
        "registrationDate":1700000000000}"""

    /**
     * Builds the server's envelope of code, message and data. data is inserted raw, so callers
     * pass JSON text, and the default gives a JSON null.
     */
    private fun reply(code: Int, message: String, data: String = "null") =
        MockResponse().setBody("""{"code":$code,"message":"$message","data":$data}""")

    private fun dispatcher(replies: Map<String, MockResponse>, seen: MutableList<RecordedRequest>) = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            seen.add(request)
            // The lookup drops the query string, so one entry answers every id and password. A
            // path with no entry gets a 404 envelope with message "none" instead of hanging.
            return replies[request.path.substringBefore('?')] ?: reply(404, "none")
        }
    }

    @Before
    fun setUp() {
        MainActivity.loginAccount = null
        MainActivity.selectUser = null
        // A session file left by an earlier test would start the activity already logged in.
        session.delete()
        server.dispatcher = dispatcher(replies, seen)
        server.start()
        // The app reads its server address from this property. The trailing slash is removed so
        // that app paths starting with "/api" join cleanly.
        System.setProperty("gsv.server", server.url("/").toString().removeSuffix("/"))
    }

    @After
    fun tearDown() {
        MainActivity.loginAccount = null
        MainActivity.selectUser = null
        session.delete()
        File(app.filesDir, "userSelection.json").delete()
        listOf("groupDB", "LeakcheckDB", "LeakcheckOutterDB").forEach { app.deleteDatabase(it) }
        server.shutdown()
    }

    /**
     * Polls for up to 50 rounds. Each round advances the main looper 100 ms and then sleeps 100 ms
     * so that OkHttp threads can finish, about 10 s at most. On timeout it returns silently, and
     * the assertion after it reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(100)
        }
    }

    /**
     * Defaults to a freshly set-up activity. The 100 ms idle lets the navigation and the
     * fragment's first layout settle.
     */
    private fun openAccount(activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()): MainActivity {
        activity.navController.navigate(R.id.nav_login)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return activity
    }

    private fun login(activity: MainActivity, id: String, password: String) {
        activity.requireViewById<EditText>(R.id.formIdEditText).setText(id)
        activity.requireViewById<EditText>(R.id.formPasswordEditText).setText(password)
        activity.requireViewById<Button>(R.id.loginButton).performClick()
    }

    @Test
    fun loginSavesSessionAndChosenUserFillsDatabasesAndMypage() {
        // Four routes answer this flow: login, the user list, the single user the row fetches, and
        // the notification token update.
        replies["/api/gsv/user/login"] = reply(200, "로그인 성공", """{"id":"acc","loginTime":1,"timeOut":2,"token":"tok-1"}""")
        replies["/api/gsv/user/search"] = reply(200, "ok", """{"page":1,"totalPage":1,"size":1,"totalSize":1,"data":[$user]}""")
        replies["/api/gsv/user"] = reply(200, "선택 완료", user)
        replies["/api/gsv/user/notification/update"] = reply(200, "ok", "true")
        val first = openAccount()
        login(first, "acc", "pw1")
        waitFor { ShadowToast.getTextOfLatestToast() == "로그인 성공" }
        // The credentials travel as query parameters, which the dispatcher ignores for routing but
        // seen keeps for this check.
        assertEquals("/api/gsv/user/login?id=acc&password=pw1", seen.first { it.path.startsWith("/api/gsv/user/login") }.path)
        assertEquals("tok-1", MainActivity.loginAccount?.token)
        // The session file is written on success, with the center address equal to the mock
        // server's URL.
        val saved = JsonParser.parseString(session.readText()).asJsonObject
        assertEquals(server.url("/").toString().removeSuffix("/"), saved["centerURL"].asString)
        assertEquals("tok-1", saved["token"].asString)

        // A successful login starts a new MainActivity. The test builds the second activity from
        // that very Intent, so whatever it carries reaches the restarted screen.
        val activity = openAccount(Robolectric.buildActivity(MainActivity::class.java,
            shadowOf(first).nextStartedActivity).setup().get())
        val users = activity.requireViewById<LinearLayout>(R.id.selectUserLinearLayout)
        // The search reply holds one user, so exactly one row is expected in the list.
        waitFor { users.childCount == 1 }
        assertEquals("tok-1", seen.first { it.path.startsWith("/api/gsv/user/search") }.getHeader("Authorization"))
        users.getChildAt(0).performClick()
        // The token update is the last request of the chain started by the click, so waiting for
        // it also waits for the user fetch.
        waitFor { seen.any { it.path == "/api/gsv/user/notification/update" } }
        assertEquals("/api/gsv/user?userId=u1", seen.first { it.path.startsWith("/api/gsv/user?") }.path)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.mypageLinearLayout).visibility)
        assertEquals("u1", activity.requireViewById<TextView>(R.id.mypageIdTextView).text.toString())
        assertEquals("u1", MainActivity.selectUser?.userId)
        // The single meter entry of 1234 in the user JSON should land as one row in groupTBL.
        activity.myHelper.readableDatabase.rawQuery("SELECT tkdydfid FROM groupTBL", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(1234, it.getInt(0))
        }
        // The one pressure record has outer and inner lists of 10000 each. isSafe judges that as
        // 1, which the leak-check helper then reports.
        assertEquals(1, activity.lcHelper.getLastEntry()?.second)
        assertEquals("u1", JsonParser.parseString(session.readText()).asJsonObject["id"].asString)
        val notification = seen.first { it.path == "/api/gsv/user/notification/update" }
        assertEquals("tok-1", notification.getHeader("Authorization"))
        val body = JsonParser.parseString(notification.body.readUtf8()).asJsonObject
        assertEquals("u1", body["userId"].asString)
        // Robolectric's Firebase token task is already complete, so its result is the value the
        // app should have posted.
        assertEquals(FirebaseMessaging.getInstance().token.result, body["token"].asString)

        // Switching users undoes the choice, not the login.
        activity.requireViewById<TextView>(R.id.mypageSelectTextView).performClick()
        // The token survives in the session file, while the id becomes an empty string and the
        // in-memory user is cleared.
        val switched = JsonParser.parseString(session.readText()).asJsonObject
        assertEquals("tok-1", switched["token"].asString)
        assertEquals("", switched["id"].asString)
        assertNull(MainActivity.selectUser)
    }

    @Test
    fun createdUserIsSentFromAPhoneWithoutALineNumber() {
        // An empty search result keeps the user list empty before creation.
        replies["/api/gsv/user/search"] = reply(200, "ok", """{"page":1,"totalPage":0,"size":10,"totalSize":0,"data":[]}""")
        replies["/api/gsv/user/create"] = reply(200, "생성 완료", user)
        // The phone-number permission is granted so the create form goes through its path for that
        // case. The number still comes from the typed field.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_NUMBERS)
        MainActivity.loginAccount = UserLogin("acc", loginTime = 0, timeOut = 0, token = "tok-1")
        val activity = openAccount()
        activity.requireViewById<TextView>(R.id.selectCreateTextView).performClick()
        activity.requireViewById<EditText>(R.id.createIdEditText).setText("u1")
        activity.requireViewById<EditText>(R.id.createPhoneEditText).setText("010-1234-5678")
        activity.requireViewById<Button>(R.id.createButton).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "생성 완료" }
        val create = seen.first { it.path == "/api/gsv/user/create" }
        assertEquals("tok-1", create.getHeader("Authorization"))
        val body = JsonParser.parseString(create.body.readUtf8()).asJsonObject
        // The request body uses the key telephone, unlike telePhone in the user JSON the server
        // returns.
        assertEquals("u1" to "010-1234-5678", body["userId"].asString to body["telephone"].asString)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.selectLinearLayout).visibility)
    }

    @Test
    fun centerChoiceFillsDistrictsAndCentersAndSwitchesUserServer() {
        val center = MockWebServer()
        val centerSeen = CopyOnWriteArrayList<RecordedRequest>()
        // The second server has no routes, so every call to it gets the 404 envelope. Its requests
        // are still recorded in centerSeen.
        center.dispatcher = dispatcher(emptyMap(), centerSeen)
        center.start()
        val main = server.url("/").toString().removeSuffix("/")
        val centerUrl = center.url("/").toString().removeSuffix("/")
        replies["/api/gsv/server/search"] = reply(200, "ok", """[
            {"serverName":"종로 A","sido":"서울특별시","sigugun":"종로구","webAddress":"$main","telePhones":[]},
            {"serverName":"종로 B","sido":"서울특별시","sigugun":"종로구","webAddress":"$centerUrl","telePhones":[]},
            {"serverName":"강남 C","sido":"서울특별시","sigugun":"강남구","webAddress":"$main","telePhones":[]}]""")
        val activity = openAccount()
        val sigugun = activity.requireViewById<Spinner>(R.id.manageSigugunSpinner)
        val centers = activity.requireViewById<Spinner>(R.id.manageCenterSpinner)
        // Two centers in the first district is the sign that the server search answered and the
        // spinners were filled.
        waitFor { centers.adapter?.count == 2 }
        assertEquals("/api/gsv/server/search?type=Seoul", seen.first { it.path.startsWith("/api/gsv/server/") }.path)
        assertEquals(setOf("종로구", "강남구"), (0 until sigugun.adapter.count).map { sigugun.adapter.getItem(it) }.toSet())
        // Of the two districts, 종로구 comes first in the reply and is the one selected, so only its
        // centers fill the second spinner. 강남 C is left out.
        assertEquals("종로구", sigugun.selectedItem)
        assertEquals(listOf("종로 A", "종로 B"), (0 until 2).map { centers.adapter.getItem(it) })

        // Choosing 종로 B, whose address is the second server, should switch the app's post address
        // to it.
        centers.setSelection(1)
        waitFor { activity.postAddress == centerUrl }
        assertEquals(centerUrl, activity.postAddress)
        val saved = JsonParser.parseString(File(activity.filesDir, "userSelection.json").readText()).asJsonObject
        // The choice is saved with the center name under road and its URL under detail.
        assertEquals("종로 B", saved["road"].asString)
        assertEquals(centerUrl, saved["detail"].asString)
        login(activity, "acc", "pw1")
        waitFor { centerSeen.isNotEmpty() }
        // The login after switching goes only to the chosen center, which shows that postAddress
        // is used for the request.
        assertEquals("/api/gsv/user/login?id=acc&password=pw1", centerSeen.first().path)
        center.shutdown()
    }

    @Test
    fun emptyFieldsAreRefusedAndFailedLoginSavesNothing() {
        val activity = openAccount()
        login(activity, "", "")
        assertEquals("아이디와 비밀번호를 입력해야합니다.", ShadowToast.getTextOfLatestToast())
        activity.requireViewById<TextView>(R.id.loginSignupTextView).performClick()
        activity.requireViewById<Button>(R.id.termNextButton).performClick()
        // The signup refusal shows the same text as the login refusal, so the old toast is cleared
        // first. Otherwise the next assertion could pass without a new toast.
        ShadowToast.reset()
        activity.requireViewById<Button>(R.id.signupButton).performClick()
        assertEquals("아이디와 비밀번호를 입력해야합니다.", ShadowToast.getTextOfLatestToast())

        activity.requireViewById<TextView>(R.id.signupLoginTextView).performClick()
        // On a non-200 code the server's own message is what the user sees.
        replies["/api/gsv/user/login"] = reply(401, "비밀번호가 틀렸습니다")
        login(activity, "acc", "wrong")
        waitFor { ShadowToast.getTextOfLatestToast() == "비밀번호가 틀렸습니다" }
        assertEquals("비밀번호가 틀렸습니다", ShadowToast.getTextOfLatestToast())
        // The connection drops after the request is read, so the call fails without a reply and
        // the generic error toast appears.
        replies["/api/gsv/user/login"] = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
        login(activity, "acc", "pw1")
        waitFor { ShadowToast.getTextOfLatestToast() == "오류가 발생했습니다." }
        assertEquals("오류가 발생했습니다.", ShadowToast.getTextOfLatestToast())
        assertNull(MainActivity.loginAccount)
        assertFalse(session.exists())
        // No login with an empty id and no register call may reach the server, so both empty-field
        // refusals happen on the device.
        assertFalse(seen.any { it.path.startsWith("/api/gsv/user/login?id=&") || it.path.startsWith("/api/gsv/user/register") })
    }
}
