/*
 * Relays requests for the mine screens to MineTask and turns each response into an update on one
 * of two inherited outputs, liveData and erroLiveData. Each public method passes its parms map and
 * keyTypes string unchanged to the MineTask method of the same name, then registers the returned
 * source on liveData with addSource, so the handler runs each time that source emits a JsonObject.
 * The handler walks the object's top-level keys, reads each entry's nested "code" and posts the
 * whole response object, not the single entry. All methods share the one MineTask instance and the
 * same two outputs, so results of different requests arrive on the same observables.
 */
package com.quaberio.mengmi.ui.mine.viewmodel

import android.app.Application

import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseViewModel
import com.quaberio.mengmi.task.MineTask

// Every entry of a response carries a "code"; 1 goes to liveData, anything else to erroLiveData.
class MineViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Created once per view model from the Application, so every request method below goes through
     * this single MineTask instance.
     */
    private val appTask: MineTask = MineTask(application)
    /**
     * Nothing is posted during the call itself: the call only attaches appTask.editInfo's result
     * as a source, and the lambda runs later on each emission. addSource is called again on every
     * invocation and nothing in this class removes a source, so repeated calls leave earlier
     * sources attached.
     */
    fun editInfo(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.editInfo(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                // Each top-level entry must itself be a JSON object; for a response like
                // {"result": 5}, asJsonObject throws, and the exception leaves the handler instead
                // of reaching erroLiveData.
                val code =
                    profitElement.asJsonObject.get("code")
                // Gson's asInt takes intValue of a numeric code, so 1.7 counts as 1 and passes,
                // and it parses a string code, so "1" also passes; if "code" is absent, get
                // returns null and reading asInt on it throws.
                if (code.asInt == 1) {
                    // The whole response object is posted, not profitElement, so observers see
                    // every key, including entries whose own code was not 1.
                    liveData.setValue(data)
                } else {
                    // Trace {"a":{"code":1},"b":{"code":0}}: the loop posts data to liveData for
                    // "a" and then to erroLiveData for "b", so both outputs receive the same
                    // object; an empty object {} posts nothing to either.
                    erroLiveData.setValue(data)
                }
            }

        }
    }


    /**
     * Routes appTask.editImg's result the same way as editInfo. parms may be null and is passed on
     * unchanged, and this method adds no defaults.
     */
    fun editImg(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.editImg(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }

        }
    }

    /**
     * The loop variable profitKey is just each top-level key of the response, and routing never
     * depends on the key's text.
     */
    fun profit(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.profit(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }

        }
    }

    /**
     * If two entries both have code 1, liveData is set twice with the same object, so one response
     * can produce two success updates.
     */
    fun giftDetail(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.giftDetail(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }

        }
    }

    /**
     * keyTypes goes to appTask.paySign untouched, and this method never reads it.
     */
    fun paySign(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.paySign(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Codes 0, -1 and 2 are routed the same way, to erroLiveData; only a code that converts to
     * exactly the integer 1 selects liveData.
     */
    fun playHistory(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.playHistory(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Keys are visited in the order Gson's JsonObject holds them, which is the order they were
     * added during parsing, so posts for a mixed response follow the response's own key order.
     */
    fun groupList(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.groupList(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * A code sent as the string "abc" makes asInt fail with a NumberFormatException inside the
     * handler; only strings that parse as integers convert.
     */
    fun rechargeConfig(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.rechargeConfig(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * If an entry's "code" is JSON null, get returns a JsonNull rather than null, asInt on it
     * throws, and the response reaches neither output.
     */
    fun newsMyForum(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.newsMyForum(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * No state is kept between emissions: each time appTask.carsList's source emits, the handler
     * routes that response on its own.
     */
    fun carsList(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.carsList(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * A boolean code is not read as a number: for true, asInt tries to parse the text "true" and
     * throws.
     */
    fun buyRecord(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.buyRecord(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * A response such as {"data":{"code":1,"list":[]}} is posted once to liveData; the list is
     * never inspected, so empty content still counts as success.
     */
    fun headList(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.headList(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Observers of erroLiveData receive the whole object, the same shape that success observers
     * receive, and can read the nested code themselves.
     */
    fun buyHead(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.buyHead(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Only top-level keys are checked; a "code" nested deeper inside an entry, for example under
     * entry.data, plays no part in routing.
     */
    fun myUuid(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.myUuid(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * A code of 1.7 converts to 1 through intValue and goes to liveData, while 0.9 converts to 0
     * and goes to erroLiveData.
     */
    fun giveRecord(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.giveRecord(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * A top-level entry that is an array, such as {"list":[...]}, cannot be read with
     * asJsonObject, so the handler throws at that key and skips every later key.
     */
    fun userLevel(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.userLevel(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * If a failing entry comes after a passing one, liveData has already been set for the earlier
     * key by the time the exception stops the loop.
     */
    fun topList(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.topList(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Routing reads only the "code" member; other fields beside it, such as a message, travel
     * unchanged inside data.
     */
    fun topApply(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.topApply(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * code holds the JsonElement, not an int; conversion happens only at the comparison, and that
     * is where malformed codes throw.
     */
    fun giftChange(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.giftChange(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * A response with n top-level keys yields n posts; for example, codes 1, 1 and 0 give two
     * liveData posts and one erroLiveData post, all carrying the same object.
     */
    fun moneyCash(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.moneyCash(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * An integer code of 200 goes to erroLiveData, because the test is equality with 1, not a
     * range.
     */
    fun groupInfo(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.groupInfo(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * parms is the caller's HashMap reference; this method neither copies nor reads it before
     * passing it to appTask.applyList.
     */
    fun applyList(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.applyList(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Like every method here it returns Unit, so callers learn the outcome only by observing
     * liveData or erroLiveData.
     */
    fun invite(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.invite(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * A string code " 1" with a leading space fails Integer.parseInt and throws, so it does not
     * count as success.
     */
    fun setManage(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.setManage(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * The handler takes no step beyond posting; a successful response only sets liveData.
     */
    fun signOut(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.signOut(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * A response whose only entry has code 1 produces exactly one liveData update and no
     * erroLiveData update.
     */
    fun applyGroup(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.applyGroup(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Both outputs are shared by all methods here, so a failure from appTask.giveUuid appears on
     * the same erroLiveData as failures from every other request.
     */
    fun giveUuid(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.giveUuid(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * A negative code such as -3 goes to erroLiveData, because only equality with 1 matters and
     * the sign plays no part.
     */
    fun sendSms(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.sendSms(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * The string code "01" parses to 1 and goes to liveData, because Integer.parseInt accepts
     * leading zeros.
     */
    fun forumComment(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.forumComment(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * An empty JSON object {} from appTask.buyCar posts nothing, so neither output changes.
     */
    fun buyCar(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.buyCar(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Routing is per entry, not per response, so one response can count as both a success and a
     * failure.
     */
    fun moneyDetail(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.moneyDetail(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Gson's get is an exact key lookup, so the member must be named "code"; a member named "Code"
     * is not found, and asInt on the null result throws.
     */
    fun indexcoinList(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.indexcoinList(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * A fractional code below 1, such as 0.5, truncates to 0 and goes to erroLiveData.
     */
    fun newsDel(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.newsDel(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * profitElement is never null here because each key comes from data's own keySet; only the
     * nested "code" lookup can come back null.
     */
    fun blackList(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.blackList(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * A code of 2.0 truncates to 2 and fails the check, while 1.0 truncates to 1 and passes.
     */
    fun removeBlack(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.removeBlack(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Every step runs inside the addSource handler, so nothing happens until appTask.editUuid's
     * source emits; if it never emits, both outputs stay untouched.
     */
    fun editUuid(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.editUuid(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * A code written as 1e0 is numeric and converts to 1, so it counts as success like a plain 1.
     */
    fun delImg(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.delImg(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * The handler closes over this view model's outputs, so it keeps posting for as long as the
     * source stays attached.
     */
    fun useCar(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.useCar(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Whether this posts success or failure depends only on the entries' codes; the method has no
     * timeout or retry of its own.
     */
    fun useHead(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.useHead(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * With codes 0 and then 1 in that key order, erroLiveData is set first and liveData second, so
     * the later key's update comes last.
     */
    fun coin_profit(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.coin_profit(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Exceptions from a malformed entry are not caught in this method, so they propagate out of
     * the handler to whatever dispatches the source's emissions.
     */
    fun incomeStatement(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.incomeStatement(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Only the top level of the response is iterated, so a response holding one entry yields one
     * post, however many codes sit deeper inside that entry.
     */
    fun moneyCashView(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.moneyCashView(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * A failing code does not stop the loop: later entries are still checked, and they may post to
     * liveData after erroLiveData was set.
     */
    fun roomCheck(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.roomCheck(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * The code is read fresh from each entry, so no value from an earlier key carries over to the
     * next.
     */
    fun editAccount(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.editAccount(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * parms is typed HashMap<String, Any>, so values of any type pass through, and this method
     * does no validation on them.
     */
    fun editExtra(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.editExtra(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }


    /**
     * The handler sees only the emitted JsonObject, so each entry's code is the only signal it
     * uses to choose an output.
     */
    fun editGroup(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.editGroup(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }


    /**
     * The code lookup and conversion happen once per key in this handler, so a response with many
     * keys costs one lookup per key.
     */
    fun delUsers(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.delUsers(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }

    /**
     * Follows the same contract as the methods above: one post per top-level entry, chosen by that
     * entry's code, with the full response as the value posted.
     */
    fun indexVersion(parms: HashMap<String, Any>?, keyTypes: String) {
        liveData.addSource(appTask.indexVersion(parms, keyTypes)) { data: JsonObject ->
            data.keySet().forEach { profitKey ->
                val profitElement = data[profitKey]
                val code =
                    profitElement.asJsonObject.get("code")
                if (code.asInt == 1) {
                    liveData.setValue(data)
                } else {
                    erroLiveData.setValue(data)
                }
            }
        }
    }



}
