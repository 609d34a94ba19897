/*
 * Holds the game configuration in static state: loadConfig parses local.config with Gson, then
 * getBall and getLevel return entries by position. getLevel also rebuilds sectorsByHard, from
 * which takeSector draws random sectors per difficulty without repeats.
 */
package com.evdatix.jumpball.assets;

import com.badlogic.gdx.Gdx;
import com.google.gson.Gson;

import com.evdatix.jumpball.config.BallInfo;
import com.evdatix.jumpball.config.GameConfigInfo;
import com.evdatix.jumpball.config.LevelInfo;
import com.evdatix.jumpball.config.SectorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigStore {

	static RandomSource random = new RandomSource();
	static GameConfigInfo config;
	static List <Integer> pickedSectors = new ArrayList<Integer>();
	static Map<Integer, List <SectorInfo>> sectorsByHard;
	
	/**
	 * Any index below zero or past the end returns null.
	 */
	public static BallInfo getBall(int i) {
		int k = 0;
		for (BallInfo ball : config.balls) {
			if (i == k) {
				return ball;
			}
			k += 1;
		}
		return null;
	}

	public static LevelInfo getLevel(int i) {
		groupSectorsByHard();
		
		int k = 0;
		for (LevelInfo level : config.levels) {
			if (i == k) {
				return level;
			}
			k += 1;
		}
		return null;
	}

	
	/**
	 * Splits config.sectors into runs of equal hard in list order; a later run with the same value
	 * replaces the earlier list.
	 */
	private static void groupSectorsByHard() {
		sectorsByHard = new HashMap<Integer, List<SectorInfo>>();
		
		int hard = -1;
		List<SectorInfo> hardSectors = new ArrayList<SectorInfo>();
		for (SectorInfo info : config.sectors) {
			if (hard != info.hard) {
				sectorsByHard.put(hard, hardSectors);
				hardSectors = new ArrayList<SectorInfo>();
				hard = info.hard;
			}
			hardSectors.add(info);
		}
		sectorsByHard.put(hard,  hardSectors);
	}

	
	public static SectorInfo takeSector (int hard) {
		// An empty bucket rebuilds every bucket, not just this one: with 3 sectors, three calls
		// return each once and the fourth starts over.
		if (sectorsByHard.get(hard).size() == 0) 
			groupSectorsByHard();
		
		int index = random.nextInt(sectorsByHard.get(hard).size());
		SectorInfo info = sectorsByHard.get(hard).get(index);
		// Removing the drawn sector keeps it from repeating until the refill.
		sectorsByHard.get(hard).remove(info);
		return info;
	}

	/**
	 * Must run before getBall or getLevel, which read config. A failed read is only logged,
	 * leaving text null.
	 */
	public static void loadConfig() {
		String text = null;
		
		try {
			text = Gdx.files.internal("local.config").readString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Gson gson = new Gson();
		config = gson.fromJson(text, GameConfigInfo.class);
		
	}

	public static void clearPicked() {
		pickedSectors.clear();
	}
	
}
