/*
 * Persists teams and their VIP records in two tables and rebuilds the object graph on read.
 * saveTeams writes the Team rows, then stamps each attached TeamVip with the team's uid and an
 * isForTeam flag. getTeamsWithVips reads both tables and uses those two fields to reattach the
 * VIPs. removeTeam and clearTeamData each delete both sides inside one transaction. TeamDetail is
 * a separate row at roomId 0, and clearTeamData leaves it alone.
 */
package com.garlanex.user.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.garlanex.user.db.bean.Team
import com.garlanex.user.db.bean.TeamDetail
import com.garlanex.user.db.bean.TeamVip
import io.reactivex.Single
import io.reactivex.functions.BiFunction

@Dao
abstract class TeamDao {

    /**
     * Matches VIPs to teams in memory by teamUid. With VIPs [A/team, A/user, B/user], team A gets
     * teamVip A/team and userVip [A/user]. A team with no VIPs gets a null teamVip and an empty
     * userVip list.
     */
    open fun getTeamsWithVips(): Single<List<Team>> {
        return findTeams()
                .zipWith(findTeamVips(), BiFunction<List<Team>, List<TeamVip>, List<Team>> { t1, t2 ->
                    t1.forEach { team ->
                        team.teamVip = t2.find { it.teamUid == team.teamUid && it.isForTeam }
                        team.userVip = t2.filter { it.teamUid == team.teamUid && !it.isForTeam }
                    }
                    t1
                })
    }

    @Query("SELECT * FROM Team")
    protected abstract fun findTeams(): Single<List<Team>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertTeams(teams: List<Team>)

    @Delete
    protected abstract fun deleteTeam(team: Team)

    @Query("SELECT * FROM TeamVip")
    protected abstract fun findTeamVips(): Single<List<TeamVip>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertTeamVip(teamVip: TeamVip)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertTeamVips(teamVips: List<TeamVip>)

    @Delete
    protected abstract fun deleteTeamVips(teamVips: List<TeamVip>)

    @Query("DELETE FROM TeamVip")
    protected abstract fun deleteAllTeamVips()

    @Query("DELETE FROM Team")
    protected abstract fun deleteAllTeams()

    @Query("SELECT * FROM TeamDetail WHERE roomId = 0")
    abstract fun findTeamDetail(): Single<TeamDetail>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTeamDetail(team: TeamDetail)

    @Query("DELETE from TeamDetail")
    abstract fun deleteAllTeamDetails()

    @Transaction
    open fun saveTeams(teams: List<Team>){
        insertTeams(teams)
        teams.forEach {team ->
            // 保存团队VIP信息
            team.teamVip?.also {
                // The uid and flag are set here, so any values the caller put on the VIP are
                // overwritten.
                it.teamUid = team.teamUid
                it.isForTeam = true
                // A null alias is stored as an empty string.
                it.alias = it.alias ?: ""
                insertTeamVip(it)
            }
            // 保存个人VIP信息
            team.userVip?.takeIf { !it.isNullOrEmpty() }?.also { vipList ->
                vipList.forEach {
                    it.teamUid = team.teamUid
                    it.alias = it.alias ?: ""
                    it.isForTeam = false
                }
                // A null or empty userVip list writes nothing.
                insertTeamVips(vipList)
            }
        }
    }

    @Transaction
    open fun clearTeamData() {
        deleteAllTeams()
        deleteAllTeamVips()
    }

    @Transaction
    open fun removeTeam(team: Team) {
        deleteTeam(team)

        // Only VIPs attached to the passed object are deleted, matched by primary key. VIP rows in
        // the table that are not attached to it stay.
        mutableListOf<TeamVip>().apply {
            team.teamVip?.also { add(it) }
            team.userVip?.also { addAll(it) }
        }.also {
            deleteTeamVips(it)
        }
    }

}
